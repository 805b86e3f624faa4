package com.h5g.math.util;

public class ArrayHelper {

  public static String prettyPrintIterationByLine(int lines, long[][] columns) {
    StringBuilder ret = new StringBuilder();
    for (int line = 0; line < lines; line++) {
      ret.append(line + 1);
      for (long[] column : columns) {
        ret.append("\t\t").append(column[line]);
      }
      ret.append("\n");
    }
    return ret.toString();
  }
}
