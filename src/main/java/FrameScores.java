/**
 * Holds one player's rolls and computes cumulative frame totals with strike and spare bonuses.
 * Frame f uses rolls 2f and 2f+1, and index 20 is the tenth frame's third ball. -99 marks a roll
 * not yet thrown, and 99 marks the unused second slot after a strike. computeScores only fills
 * totals whose bonus rolls are already known.
 */
public class FrameScores {
    int[] rolls = new int[21];
    int[] frameScores = new int[10];
    boolean[] frameDone = new boolean[10];
    int playerIndex = 0;

    public void reset() {
        for(int i = 0; i < 10; ++i) {
            // -99 means unset in both arrays.
            this.frameScores[i] = -99;
            this.frameDone[i] = false;
        }

        for(int i = 0; i < 21; ++i) {
            this.rolls[i] = -99;
        }

    }

    public boolean isStrike(int frame) {
        return this.rolls[frame * 2] == 10;
    }

    public boolean isSpare(int frame) {
        return this.rolls[frame * 2] + this.rolls[frame * 2 + 1] == 10;
    }

    // Sum of the next two recorded rolls after the given roll, or -99 if not yet thrown
    public int bonusAfter(int roll) {
        // Skips unset and 99 entries, so a strike's own marker and the marker after a following
        // strike are not counted. Example: rolls 10, 99, 10, 99, 4 starting at a strike give 10 +
        // 4 = 14. Setting i to 99 ends the scan after two rolls.
        int sum = 0;
        int count = 0;
        int i = roll + 1;

        while(i < 21) {
            if (this.rolls[i] != -99 && this.rolls[i] != 99) {
                sum += this.rolls[i];
                ++count;
            }

            if (count == 2) {
                i = 99;
            }

            ++i;
        }

        if (count == 2) {
            return sum;
        } else {
            return -99;
        }
    }

    public void computeScores() {
        for(int frame = 0; frame < 10; ++frame) {
            int roll = frame * 2;
            // A frame is scored only once its second slot is filled, and that includes the 99
            // marker a strike writes.
            if (this.rolls[roll + 1] != -99) {
                // Frame 0 has no previous total, so its bonuses are read directly; a strike
                // followed by a strike takes the third roll from index 4.
                if (frame == 0) {
                    if (!this.isStrike(0)) {
                        if (!this.isSpare(0)) {
                            this.frameScores[0] = this.rolls[0] + this.rolls[1];
                        } else if (this.rolls[2] != -99) {
                            this.frameScores[0] = 10 + this.rolls[2];
                        }
                    } else if (this.rolls[3] != -99) {
                        if (!this.isStrike(1)) {
                            this.frameScores[0] = 10 + this.rolls[2] + this.rolls[3];
                        } else if (this.rolls[4] != -99) {
                            this.frameScores[0] = 20 + this.rolls[4];
                        }
                    }
                } else if (frame == 9) {
                    // The tenth frame adds its own two or three rolls to frame 8's total with no
                    // further bonus. Example: 200 plus 10, 10 and 10 gives 230.
                    if (this.rolls[20] != -99) {
                        this.frameScores[9] = this.frameScores[8] + this.rolls[18] + this.rolls[19] + this.rolls[20];
                    } else {
                        this.frameScores[9] = this.frameScores[8] + this.rolls[18] + this.rolls[19];
                    }
                } else if (!this.isStrike(frame)) {
                    if (!this.isSpare(frame)) {
                        // Open frame example: a previous total of 30 plus 3 and 4 gives 37.
                        this.frameScores[frame] = this.frameScores[frame - 1] + this.rolls[roll] + this.rolls[roll + 1];
                    } else if (this.rolls[roll + 2] != -99) {
                        this.frameScores[frame] = this.frameScores[frame - 1] + 10 + this.rolls[roll + 2];
                    }
                } else if (this.bonusAfter(roll) != -99) {
                    this.frameScores[frame] = this.frameScores[frame - 1] + 10 + this.bonusAfter(roll);
                }
            }
        }

    }
}
