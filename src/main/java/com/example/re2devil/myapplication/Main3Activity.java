/*
 * Collects two player names and a round count from text fields and, when the start button is
 * tapped, opens MainActivity with them as the string extras "Value", "Value1" and "Value2". A
 * field left empty falls back to "Player1", "Player2" or "3".
 */
package com.example.re2devil.myapplication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Main3Activity extends AppCompatActivity {
    private Button startButton;

    public String player1Name;
    public String player2Name;
    public EditText player1Input;
    public EditText player2Input;

    public String rounds;
    public EditText roundsInput;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        player1Input = (EditText) findViewById(R.id.pp1);
        player2Input = (EditText) findViewById(R.id.pp2);
        roundsInput = (EditText) findViewById(R.id.r);
        startButton = (Button) findViewById(R.id.b);

        // These defaults live in fields, so if a field is emptied again before a later tap, that
        // tap sends the last non-empty entry rather than the default.
        player1Name = "Player1";
        player2Name = "Player2";
        rounds = "3";
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main3Activity.this,MainActivity.class);
                if(!(player1Input.getText().toString().equals("")))
                    player1Name = player1Input.getText().toString();
                if(!(player2Input.getText().toString().equals("")))
                    player2Name = player2Input.getText().toString();
                // The count travels as text and MainActivity parses it into an int.
                if(!(roundsInput.getText().toString().equals("")))
                    rounds = roundsInput.getText().toString();
                intent.putExtra("Value",player1Name);
                intent.putExtra("Value1",player2Name);
                intent.putExtra("Value2",rounds);
                startActivity(intent);
            }
        });
    }
}
