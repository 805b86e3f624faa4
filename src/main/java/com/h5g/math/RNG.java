/*
 * Wraps SecureRandom; nextInt returns 0 to bound-1, and bound must be positive.
 */
package com.h5g.math;

import java.security.SecureRandom;

public class RNG {

  private final SecureRandom random = new SecureRandom();

  public int nextInt(int bound) {
    return random.nextInt(bound);
  }
}
