/*
 * Plays a match of several tic-tac-toe rounds on a 3x3 grid of buttons between two players named
 * in the launching intent. Each tap on an empty cell runs onClick, which places a mark, flips turn
 * and asks checkwin whether any row, column or diagonal holds three equal marks. A win or a full
 * board calls nextRound, which clears the grid and updates the score labels. After roundLimit
 * rounds, nextRound announces the result and sets gameOver, so later taps are ignored. The reset
 * button zeroes the scores and starts the match again through nextRound.
 */
package com.example.re2devil.myapplication;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button resetButton;
    /**
     * Indexed [row][col]; each button shows "", "x" or "O", and empty text marks a free cell for
     * onClick and checkwin.
     */
    private Button[][] cells = new Button[3][3];
    int roundsPlayed = 0;
    /**
     * Set to 1 once the match is decided; only the reset button sets it back to 0.
     */
    int gameOver = 0;
    /**
     * Counts the marks placed in the current round, so 9 means a full board; nextRound sets it
     * back to 0.
     */
    int moveCount = 0;
    public String player1Name;
    public String player2Name;
    TextView player1Label;
    TextView player2Label;
    public int player1Wins = 0;
    public int player2Wins = 0;
    /**
     * True means the next mark is "x" for player 1. Rounds do not reset it, so each new round
     * starts with the player after the last mover.
     */
    boolean turn = true;
    int roundLimit ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        player1Name="Player 1";
        player2Name="Player 2";
        roundLimit = 3;
        player1Name = getIntent().getExtras().getString("Value");
        player2Name = getIntent().getExtras().getString("Value1");
        // A count of 0 or below plays one round: roundsPlayed is already 1 after the first round
        // and only grows, so it would never reach such a count.
        roundLimit = Math.max(1, Integer.parseInt(getIntent().getExtras().getString("Value2")));
        resetButton = (Button)findViewById(R.id.reset_1);
        cells[0][0] = (Button)findViewById(R.id.b00);
        cells[0][0].setOnClickListener(this);
        cells[0][1] = (Button)findViewById(R.id.b01);
        cells[0][1].setOnClickListener(this);
        cells[0][2] = (Button)findViewById(R.id.b02);
        cells[0][2].setOnClickListener(this);
        cells[1][0] = (Button)findViewById(R.id.b10);
        cells[1][0].setOnClickListener(this);
        cells[1][1] = (Button)findViewById(R.id.b11);
        cells[1][1].setOnClickListener(this);
        cells[1][2] = (Button)findViewById(R.id.b12);
        cells[1][2].setOnClickListener(this);
        cells[2][0] = (Button)findViewById(R.id.b20);
        cells[2][0].setOnClickListener(this);
        cells[2][1] = (Button)findViewById(R.id.b21);
        cells[2][1].setOnClickListener(this);
        cells[2][2] = (Button)findViewById(R.id.b22);
        cells[2][2].setOnClickListener(this);
        player1Label = (TextView)findViewById(R.id.p1);
        player2Label = (TextView)findViewById(R.id.p2);
        // A black background marks the player whose turn it is; player 1 moves first.
        player1Label.setBackgroundColor(Color.BLACK);
        player2Label.setBackgroundColor(Color.GRAY);
        player1Label.setText(player1Name+" : "+0);
        player2Label.setText(player2Name+" : "+0);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                player1Wins = 0;
                player2Wins =0;
                gameOver = 0;
                turn = true;
                player1Label.setBackgroundColor(Color.BLACK);
                player2Label.setBackgroundColor(Color.GRAY);
                // nextRound() increments this back to 0
                roundsPlayed = -1;
                nextRound();
            }
        });

    }

    @Override
    public void onClick(View view) {

        Button clicked = (Button)view;
        // A tap on an occupied cell, or after the match is over, changes nothing, not even the
        // turn.
        if (!(clicked.getText().toString().equals("")) || gameOver == 1)
            return;


        moveCount++;
        if (turn) {
            clicked.setText("x");
            player2Label.setBackgroundColor(Color.BLACK);
            player1Label.setBackgroundColor(Color.GRAY);
        } else {
            clicked.setText("O");
            player1Label.setBackgroundColor(Color.BLACK);
            player2Label.setBackgroundColor(Color.GRAY);
        }

        // Flipped before the win check, so turn now names the opponent of the player who just
        // moved.
        turn = !turn;

        if (checkwin()) {
            // Example: "O" completes a line, turn becomes true again, and the point goes to player
            // 2.
            if (turn)
                player2Wins++;
            else
                player1Wins++;
            nextRound();
            // Returning here stops a win on the ninth move from also reaching the full-board check
            // and calling nextRound a second time.
            return;
        }
        // Nine marks with no line is a draw: the round ends and neither score changes.
        if (moveCount == 9)
            nextRound();

    }

    boolean checkwin(){

        // Tests the eight lines one after another. Each test needs all three cells to have equal
        // text and the first cell to be non-empty, so a blank line never counts as a win.
        if (TextUtils.equals(cells[0][0].getText(), cells[1][1].getText()) && TextUtils.equals(cells[1][1].getText(), cells[2][2].getText()) && !TextUtils.equals(cells[0][0].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[0][0].getText(), cells[0][1].getText()) && TextUtils.equals(cells[0][1].getText(), cells[0][2].getText()) && !TextUtils.equals(cells[0][0].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[0][0].getText(), cells[1][0].getText()) && TextUtils.equals(cells[1][0].getText(), cells[2][0].getText()) && !TextUtils.equals(cells[0][0].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[2][2].getText(), cells[1][2].getText()) && TextUtils.equals(cells[1][2].getText(), cells[0][2].getText()) && !TextUtils.equals(cells[2][2].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[2][2].getText(), cells[2][1].getText()) && TextUtils.equals(cells[2][1].getText(), cells[2][0].getText()) && !TextUtils.equals(cells[2][2].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[2][0].getText(), cells[1][1].getText()) && TextUtils.equals(cells[1][1].getText(), cells[0][2].getText()) && !TextUtils.equals(cells[2][0].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[1][0].getText(), cells[1][1].getText()) && TextUtils.equals(cells[1][1].getText(), cells[1][2].getText()) && !TextUtils.equals(cells[1][0].getText(), ""))
            return true;
        else if (TextUtils.equals(cells[0][1].getText(), cells[1][1].getText()) && TextUtils.equals(cells[1][1].getText(), cells[2][1].getText()) && !TextUtils.equals(cells[0][1].getText(), ""))
            return true;
        else
            return false;


    }

    /**
     * Clears the board and shows the scores, then ends the match once roundsPlayed reaches
     * roundLimit. Example: with roundLimit 3, the third finished round (a win or a draw) declares
     * the result and sets gameOver.
     */
    void nextRound(){
        moveCount = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                cells[i][j].setText("");
            }
        }
        // The labels show the tally including the round that just ended, until a final result
        // replaces them.
        player1Label.setText(player1Name+" : "+player1Wins);
        player2Label.setText(player2Name+" : "+player2Wins);
        roundsPlayed++;
        if (roundsPlayed == roundLimit) {


            // Equal win counts, such as after only draws or an even split, fall through to the tie
            // branch.
            if (player1Wins > player2Wins) {

                player1Label.setText(player1Name+" : "+"WON");
                player2Label.setText(player2Name+" : "+"LOSE");
                Toast win = Toast.makeText(this, player1Name+": WON"+"\n\nGAME OVER", Toast.LENGTH_LONG);
                win.setGravity(Gravity.CENTER, 0, 0);
                win.show();
            }
            else if (player2Wins > player1Wins) {
                player1Label.setText(player1Name+" : "+"LOSE");
                player2Label.setText(player2Name+" : "+"WON");
                Toast win = Toast.makeText(this, player2Name+" : WON"+"\n\nGAME OVER", Toast.LENGTH_LONG);
                win.setGravity(Gravity.CENTER, 0, 0);
                win.show();
            }

            else {


                player1Label.setText(player1Name+" : "+"TIE");
                player2Label.setText(player2Name+" : "+"TIE");
                Toast tie = Toast.makeText(this, "IT'S A TIE" + "\n\nGAMEOVER", Toast.LENGTH_LONG);
                tie.setGravity(Gravity.CENTER, 0, 0);
                tie.show();

            }
            // From here on, onClick ignores every tap until reset.
            gameOver = 1;
        }

    }

}
