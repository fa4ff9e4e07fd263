/*
 * Holds a fixed table of eleven food combinations; each row gives three item names followed by two
 * numbers stored as text. getCombos hands out the array itself, not a copy, so a change made by
 * one caller is seen by every other caller.
 */
package com.brarevel.game;

public class Combos {
    private String[][] combos;
    private int columns;

    public Combos(){

        // Eleven rows of five cells; the second dimension must stay equal to the columns field.
        combos = new String[11][5];

        columns = 5;

        // Combos
        // Combo One
        combos[0][0] = "potato";
        combos[0][1] = "salmon";
        combos[0][2] = "milk";
        // Column 3 is 20 in rows 0 to 6 and 10 in rows 7 to 10, and column 4 is 0 in every row.
        combos[0][3] = "20";
        combos[0][4] = "0";

        // Combo Two
        combos[1][0] = "macaroni";
        combos[1][1] = "minced_meat";
        combos[1][2] = "milk";
        combos[1][3] = "20";
        combos[1][4] = "0";

        // Combo Three
        combos[2][0] = "rye_bread";
        combos[2][1] = "butter";
        combos[2][2] = "tomato";
        combos[2][3] = "20";
        combos[2][4] = "0";

        // Combo Four
        combos[3][0] = "porridge";
        combos[3][1] = "egg";
        combos[3][2] = "apple";
        combos[3][3] = "20";
        combos[3][4] = "0";

        // Combo Five
        combos[4][0] = "rice";
        combos[4][1] = "pork";
        combos[4][2] = "carrot";
        combos[4][3] = "20";
        combos[4][4] = "0";

        // Combo Six
        combos[5][0] = "banana";
        combos[5][1] = "walnut";
        combos[5][2] = "water";
        combos[5][3] = "20";
        combos[5][4] = "0";

        // Combo Seven
        combos[6][0] = "potato";
        combos[6][1] = "pollock";
        combos[6][2] = "seed";
        combos[6][3] = "20";
        combos[6][4] = "0";

        // Combo Eight
        combos[7][0] = "fries";
        combos[7][1] = "cola";
        combos[7][2] = "burger";
        combos[7][3] = "10";
        combos[7][4] = "0";

        // Combo 9
        combos[8][0] = "toast";
        combos[8][1] = "salami";
        combos[8][2] = "cheese";
        combos[8][3] = "10";
        combos[8][4] = "0";

        // Combo Ten
        combos[9][0] = "fries";
        combos[9][1] = "meat_pie";
        combos[9][2] = "energy_drink";
        combos[9][3] = "10";
        combos[9][4] = "0";

        // Combo Eleven
        combos[10][0] = "popcorn";
        combos[10][1] = "salt";
        combos[10][2] = "juice";
        combos[10][3] = "10";
        combos[10][4] = "0";
    }

    public String[][] getCombos(){
        return combos;
    }

    public int getColumns(){
        // Gives the row width, 5, so callers can walk a row without reading its length.
        return columns;
    }
}
