/*
 * Robolectric tests drive the app as a user would. start() fills the entry screen, clicks its
 * start button, and builds the board from the intent that click started. Tests then tap cells
 * through tap(), which maps indices 0 to 8 onto CELLS, and read back cell text, score labels, turn
 * colours and the latest toast. Moves alternate, so an index's position within a tap() call
 * decides who plays it, and a round's length decides who starts the next.
 */
package com.example.re2devil.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the two screens as the app joins them: Start on the entry screen opens the board. */
@RunWith(RobolectricTestRunner.class)
public class TicTacToeTest {
    /**
     * Row-major, index 3*row + col, so 4 is the centre b11 and 8 is b22.
     */
    private static final int[] CELLS = {R.id.b00, R.id.b01, R.id.b02, R.id.b10, R.id.b11,
            R.id.b12, R.id.b20, R.id.b21, R.id.b22};
    /** Cells of the 8 lines, in the order checkwin() lists them. */
    private static final int[][] LINES = {{0, 4, 8}, {0, 1, 2}, {0, 3, 6}, {8, 5, 2}, {8, 7, 6},
            {6, 4, 2}, {3, 4, 5}, {1, 4, 7}};
    /** A full board with no line, whoever moves first. */
    private static final int[] DRAW = {0, 1, 2, 4, 3, 5, 7, 6, 8};
    /** The first mover takes the top row. */
    private static final int[] FIRST_WINS = {0, 3, 1, 4, 2};

    /**
     * Builds the board from the intent the entry screen actually started, so any extras it set
     * carry over. The assertion fails the test if Start opens another screen.
     */
    private static MainActivity start(String name1, String name2, String rounds) {
        Main3Activity entry = Robolectric.buildActivity(Main3Activity.class).setup().get();
        entry.player1Input.setText(name1);
        entry.player2Input.setText(name2);
        entry.roundsInput.setText(rounds);
        entry.findViewById(R.id.b).performClick();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Taps in order; with no refused taps, even positions go to whoever is on turn when the call
     * starts.
     */
    private static void tap(Activity board, int... cells) {
        for (int cell : cells)
            board.findViewById(CELLS[cell]).performClick();
    }

    private static String text(Activity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    private static void assertLabels(Activity board, String label1, String label2) {
        assertEquals(label1, text(board, R.id.p1));
        assertEquals(label2, text(board, R.id.p2));
    }

    private static void assertBoardEmpty(Activity board) {
        for (int id : CELLS)
            assertEquals("", text(board, id));
    }

    /**
     * Casts to ColorDrawable, so a label background of any other drawable type fails with
     * ClassCastException.
     */
    private static int background(Activity board, int id) {
        return ((ColorDrawable) board.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void launcherOpensEntryScreenUnderActionBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher screen through the package manager and builds it with that same
        // intent, rather than naming the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity entry = Robolectric.buildActivity(screen, launch).setup().get();
        assertEquals(Main3Activity.class, entry.getClass());
        assertTrue(((AppCompatActivity) entry).getSupportActionBar().isShowing());
    }

    @Test
    public void entryScreenSendsNamesAndRoundsOrDefaults() {
        MainActivity board = start("Ann", "Bob", "2");
        assertLabels(board, "Ann : 0", "Bob : 0");
        // With a limit of 2, one draw leaves both scores at 0 and the second draw ends the match
        // as a tie.
        tap(board, DRAW);
        assertLabels(board, "Ann : 0", "Bob : 0");
        tap(board, DRAW);
        assertLabels(board, "Ann : TIE", "Bob : TIE");

        // Empty fields fall back to default names, and TIE appears only after the third draw, so
        // the default limit is 3 rounds.
        board = start("", "", "");
        assertLabels(board, "Player1 : 0", "Player2 : 0");
        tap(board, DRAW);
        tap(board, DRAW);
        assertLabels(board, "Player1 : 0", "Player2 : 0");
        tap(board, DRAW);
        assertLabels(board, "Player1 : TIE", "Player2 : TIE");
    }

    @Test
    public void movesAlternateAndFilledCellsAreIgnored() {
        MainActivity board = start("Ann", "Bob", "3");
        tap(board, 0);
        assertEquals("x", text(board, R.id.b00));
        assertLabels(board, "Ann : 0", "Bob : 0");
        // After x moves, O's label turns black and x's grey; the colours swap after O moves.
        assertEquals(Color.BLACK, background(board, R.id.p2));
        assertEquals(Color.GRAY, background(board, R.id.p1));
        tap(board, 1);
        assertEquals("O", text(board, R.id.b01));
        assertEquals(Color.BLACK, background(board, R.id.p1));
        assertEquals(Color.GRAY, background(board, R.id.p2));
        // Tapping the filled cell 1 changes nothing and keeps the turn, so cell 2 still gets x.
        tap(board, 1, 2);
        assertEquals("O", text(board, R.id.b01));
        assertEquals("x", text(board, R.id.b02));
    }

    @Test
    public void everyLineWinsTheRoundForWhoeverMadeIt() {
        MainActivity board = start("Ann", "Bob", "99");
        int[] wins = new int[2];
        for (int round = 0; round < LINES.length; round++) {
            int[] line = LINES[round];
            int[] other = new int[2];
            // Picks the two lowest cells outside the line; two cells cannot form a line for the
            // second mover. For {0, 4, 8} this gives {1, 2}, so the taps are 0, 1, 4, 2, 8.
            for (int cell = 0, n = 0; n < 2; cell++)
                if (cell != line[0] && cell != line[1] && cell != line[2])
                    other[n++] = cell;
            // Five moves flip the turn, so x and O take the first move by turns.
            tap(board, line[0], other[0], line[1], other[1], line[2]);
            // x (Ann) starts round 0, O (Bob) starts round 1, and so on.
            wins[round % 2]++;
            assertLabels(board, "Ann : " + wins[0], "Bob : " + wins[1]);
            assertBoardEmpty(board);
        }
    }

    @Test
    public void drawAddsNoWinButCountsTowardTheLimit() {
        MainActivity board = start("Ann", "Bob", "2");
        // Ann wins round one in five moves, so Bob opens the drawn second round; 1 win to 0 gives
        // WON and LOSE.
        tap(board, FIRST_WINS);
        tap(board, DRAW);
        assertLabels(board, "Ann : WON", "Bob : LOSE");
        assertBoardEmpty(board);
    }

    @Test
    public void matchEndsWithResultAndToastThenIgnoresTaps() {
        MainActivity board = start("Ann", "Bob", "1");
        tap(board, FIRST_WINS);
        assertLabels(board, "Ann : WON", "Bob : LOSE");
        assertEquals("Ann: WON\n\nGAME OVER", ShadowToast.getTextOfLatestToast());
        // Once the match is over, a cell tap leaves the board empty.
        tap(board, 0);
        assertBoardEmpty(board);

        board = start("Ann", "Bob", "1");
        // x holds 0, 1 and 6 while O completes the middle row 3, 4, 5 on the sixth move.
        tap(board, 0, 3, 1, 4, 6, 5);
        assertLabels(board, "Ann : LOSE", "Bob : WON");
        assertEquals("Bob : WON\n\nGAME OVER", ShadowToast.getTextOfLatestToast());

        board = start("Ann", "Bob", "1");
        tap(board, DRAW);
        assertEquals("IT'S A TIE\n\nGAMEOVER", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetStartsANewMatchWithXFirst() {
        MainActivity board = start("Ann", "Bob", "1");
        tap(board, FIRST_WINS);
        // Five moves had left O on turn, yet after reset x moves first and the labels return to 0.
        board.findViewById(R.id.reset_1).performClick();
        assertLabels(board, "Ann : 0", "Bob : 0");
        tap(board, 4);
        assertEquals("x", text(board, R.id.b11));
        // x gets 4, 3 and 5, the middle row; the one-round limit still applies, so this win ends
        // the match.
        tap(board, 0, 3, 1, 5);
        assertLabels(board, "Ann : WON", "Bob : LOSE");
    }
}
