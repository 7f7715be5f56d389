/*
 * Holds a map of bodies with raw, unchecked key and value types.
 */
package com.jaldator.game.basketball;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    public final Map bodies = new HashMap();
}
