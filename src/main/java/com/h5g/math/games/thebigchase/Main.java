// Stands in for the game server, which is not part of this project: it loads the game from its data, then plays
// one request read as JSON from standard input, or prints calculate()'s report when its argument is "calculate".
package com.h5g.math.games.thebigchase;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.h5g.math.EngineRequest;
import com.h5g.math.RNG;

import java.io.IOException;
import java.io.InputStream;

public class Main {

  /**
   * Field visibility ANY lets Jackson read and write private fields that have no setters or
   * getters, such as those of EngineRequest and EngineResponse.
   */
  public static final ObjectMapper MAPPER =
      new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

  static {
    // Keeps the engine's RNG field out of both reading the game data and writing responses.
    MAPPER.configOverride(RNG.class).setIsIgnoredType(true);
  }

  public static TheBigChase loadGame() throws IOException {
    try (InputStream data = Main.class.getResourceAsStream("/thebigchase.json")) {
      TheBigChase game = MAPPER.readValue(data, TheBigChase.class);
      // Must run after the fields are read and before any spin or calculate() call.
      game.initializeEngine();
      return game;
    }
  }

  public static void main(String[] args) throws IOException {
    TheBigChase game = loadGame();
    // Only an exact first argument of "calculate" selects the report.
    if (args.length > 0 && args[0].equals("calculate")) {
      System.out.print(game.calculate());
    }
    else {
      System.out.println(MAPPER.writeValueAsString(game.doSpin(MAPPER.readValue(System.in, EngineRequest.class))));
    }
  }
}
