/*
 * Reads a level from PK.game for even tabs or from PK.game2 for odd tabs. Each item is
 * word,right,wrong, with items split on ';' and fields split on ','. Each tap scores the current
 * word and moves on, and after the last word end() saves the best score, adds points and returns
 * the total. A static reference to the live instance lets the static Help() reach the current
 * word.
 */
package ru.torvetra.dictkids;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;

/**
 * Plays one level: its words one at a time, the letter left out and the letters to choose from shown.
 * Started with the tab ("who") and the level; hands back its right answers ("right").
 */
public class Game extends Activity {
    public static ProgressDialog progressDialog2;
    /**
     * Blocks a second hint request while one is pending; Help resets it.
     */
    public static boolean timerHelp = false;
    /**
     * Set in onCreate and cleared only by the same instance, so destroying an older Game does not
     * unset a newer one that replaced it.
     */
    private static Game game;

    private int who, level, pos;
    private String[][] words;
    private final int[] right = new int[2]; // each player's right answers
    private TextView word, score;
    private Button[] choices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        game = this;
        who = getIntent().getIntExtra("who", 0);
        level = getIntent().getIntExtra("level", 0);
        String[] items = (who % 2 == 0 ? PK.game : PK.game2)[level].split(";");
        words = new String[items.length][];
        for (int i = 0; i < items.length; i++)
            words[i] = items[i].split(",");

        word = findViewById(R.id.word);
        score = findViewById(R.id.score);
        choices = new Button[]{findViewById(R.id.choice1), findViewById(R.id.choice2)};
        for (Button choice : choices)
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(((Button) v).getText().toString());
                }
            });
        findViewById(R.id.hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint();
            }
        });
        show();
    }

    @Override
    protected void onDestroy() {
        if (game == this)
            game = null;
        super.onDestroy();
    }

    /**
     * With two players, even word indexes belong to player 1 and odd ones to player 2. For example
     * pos 2, the third word, is player 1's again.
     */
    private int player() {
        return StartScreen.is2players ? pos % 2 : 0;
    }

    private void show() {
        // Sorting puts the two letters in alphabetical order, so the button that holds the right
        // letter gives no clue.
        String[] letters = {words[pos][1], words[pos][2]};
        Arrays.sort(letters);
        word.setText(words[pos][0]);
        choices[0].setText(letters[0]);
        choices[1].setText(letters[1]);
        if (StartScreen.is2players)
            score.setText("Ходит игрок " + (player() + 1) + "\nИгрок 1: " + right[0] + "   Игрок 2: " + right[1]);
        else
            score.setText("Правильно: " + right[0] + " из " + words.length);
    }

    private void choose(String letter) {
        Music.playClick(this);
        if (letter.equals(words[pos][1]))
            right[player()]++;
        else
            Toast.makeText(this, "Неверно! " + words[pos][0].replace("_", words[pos][1]), Toast.LENGTH_SHORT).show();
        // Pre-increment: with 3 words, the third tap makes pos 3 and ends the game instead of
        // reading words[3].
        if (++pos < words.length)
            show();
        else
            end();
    }

    /** Saves the result under who * 1000 + level (10 when every word is right), adds the points, and goes back. */
    private void end() {
        int all = right[0] + right[1];
        // In two-player mode no level result is saved, only points.
        if (StartScreen.is2players) {
            String winner = right[0] == right[1] ? "Ничья!" : "Победил игрок " + (right[0] > right[1] ? 1 : 2) + "!";
            Toast.makeText(this, winner + " Игрок 1: " + right[0] + ", игрок 2: " + right[1], Toast.LENGTH_LONG).show();
        } else {
            // Integer tenths: 2 right of 3 gives 20 / 3 = 6, and all 3 right gives 10. The stored
            // value only rises.
            int key = who * 1000 + level, result = 10 * right[0] / words.length;
            if (result > StartScreen.OSHget(key))
                StartScreen.OSHput(key, result);
            Toast.makeText(this, "Правильно: " + right[0] + " из " + words.length, Toast.LENGTH_LONG).show();
        }
        // Key -1 holds the running points total, which every right answer of either player raises.
        StartScreen.OSHput(-1, StartScreen.OSHget(-1) + all);
        setResult(RESULT_OK, new Intent().putExtra("right", all));
        finish();
    }

    /** A hint: at once with a purchase, else after a rewarded video, which StartScreen hears out. */
    private void hint() {
        if (timerHelp)
            return;
        timerHelp = true;
        if (StartScreen.bbrek)
            Help();
        else if (StartScreen.mAd.isLoaded())
            StartScreen.mAd.show();
        else {
            StartScreen.DialogWaitLoading = true;
            progressDialog2 = ProgressDialog.show(this, "", "Загрузка видео...", true);
            // isLoading stops a second load from starting while one is in flight; the waiting
            // dialog still shows.
            if (!StartScreen.isLoading) {
                StartScreen.isLoading = true;
                StartScreen.mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder().build());
            }
        }
    }

    /** Shows the right letter of the current word and ends the hint. */
    public static void Help() {
        timerHelp = false;
        StartScreen.CanWatchHint = false;
        StartScreen.DialogWaitLoading = false;
        // The toast needs a live Game. With none, the flags are still reset.
        if (game != null)
            Toast.makeText(game, "Подсказка: " + game.words[game.pos][1], Toast.LENGTH_LONG).show();
    }
}
