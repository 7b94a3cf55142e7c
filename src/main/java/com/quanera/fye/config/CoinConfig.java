/*
 * Holds only compile-time constants, which the compiler copies into the classes that read them, so
 * any change needs those classes rebuilt. Several names share a value: lanTypeId equals
 * itemOneCount, and itemThreeCount, itemSevenId, TRANSLATE_SCENE and LANGUAGE_KEY are all 7, so
 * changing one does not move the others. Names do not follow values; itemThreeCount is 7, and no
 * scene is 3.
 */
package com.quanera.fye.config;

/**
 * Scene ids of the translation features and their prices. The scene id is the type the home grid
 * dispatches on, the language list and language pair are stored under, and history groups carry.
 * A price is cached by ExpensesManager under "coins_" + the expense id; the String defaults here
 * are used until the server's list has been read, and are parsed as float.
 */
public class CoinConfig {

    // scenes
    public static final int itemOneCount = 1;     // document translation
    public static final int lanTypeId = 1;        // document translation languages
    public static final int itemTwoCount = 2;     // audio call
    public static final int itemFourCount = 4;    // phone call
    public static final int itemFiveCount = 5;    // across-app translation
    public static final int itemSixCount = 6;     // camera translation
    public static final int itemThreeCount = 7;   // simultaneous interpretation, video call
    public static final int itemSevenId = 7;
    public static final int TRANSLATE_SCENE = 7;  // the translation socket's platform
    public static final int LANGUAGE_KEY = 7;     // the searchable language list
    public static final int itemEightCount = 8;   // voice translation
    public static final int itemNineCount = 9;    // text translation

    // price keys (SPUtils)
    public static final String coins4Key = "coins_4";
    /**
     * Each key is "coins_" plus an expense id, so coins7Key holds the price of expense 7. These
     * are expense ids, not the scene ids above.
     */
    public static final String coins7Key = "coins_7";
    public static final String coins8Key = "coins_8";
    public static final String coins13Key = "coins_13";
    public static final String coins15Key = "coins_15";
    public static final String coins17Key = "coins_17";
    public static final String coins18Key = "coins_18";
    public static final String coins19Key = "coins_19";
    public static final String coins20Key = "coins_20";

    // default prices
    public static final String itemOneRate = "1";
    /**
     * Strings, matching the cached prices; "3.5" parses to 3.5f. Equal values such as the four "5"
     * entries are separate names, so each default can change on its own.
     */
    public static final String itemTwoLevel = "2";
    public static final String itemTwoPrice = "2";
    public static final String itemThreePointFiveRate = "3.5";
    public static final String itemFiveLevel = "5";
    public static final String itemFivePrice = "5";
    public static final String itemFiveTier = "5";
    public static final String itemFiveRate = "5";
    public static final String itemSevenCount = "7";
}
