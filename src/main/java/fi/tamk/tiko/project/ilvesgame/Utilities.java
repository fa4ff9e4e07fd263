package fi.tamk.tiko.project.ilvesgame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Utilities {

    /**
     * Lays the frames of a split sheet out in one array, row by row, columns x rows long.
     */
    public static TextureRegion[] toTextureArray(TextureRegion[][] split, int columns, int rows) {
        TextureRegion[] frames = new TextureRegion[columns * rows];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Frames are laid out row by row: frame = row * columns + column, so row 1, column
                // 2 of a 4-wide sheet is frame 6. split must hold at least rows x columns regions.
                frames[index++] = split[row][column];
            }
        }
        return frames;
    }
}
