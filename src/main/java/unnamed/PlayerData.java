/*
 * Holds the player's progress as public counters and fixed-size arrays; the constructor runs
 * reset, so no array is ever null once an object exists.
 */
package unnamed;

/** The player's progress, saved by GameMenu (record 1) and MainMenu (record 2). */
public final class PlayerData {

    public int gameState;
    public int money;
    public int experience;
    public int level;
    public int rank;
    public int[] levelData;
    public int[][] upgradeGrid;
    public int[] progressData;
    public int[] flagData;
    public int[][] levelRanks;
    public int[][][] choices;

    public PlayerData() {
        reset();
    }

    /** New-game values. */
    public final void reset() {
        gameState = 0;
        money = 0;
        experience = 0;
        level = 0;
        rank = 0;
        // Reset makes new arrays rather than clearing the old ones, so any reference kept to a
        // former array keeps its old values.
        levelData = new int[10];
        upgradeGrid = new int[5][4];
        progressData = new int[10];
        flagData = new int[10];
        levelRanks = new int[5][3];
        choices = new int[5][3][2];
    }
}
