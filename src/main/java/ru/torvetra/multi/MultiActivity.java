/*
 * Builds a status label and a play button in code, holds one match and shows its state. A tap
 * plays Game once, and the result is written into the match data, which either passes the turn on
 * or finishes the match; the screen is then redrawn from the turn status. Play runs through the
 * ordinary Game screen, so it also saves the level result and adds points locally.
 */
package ru.torvetra.multi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import ru.torvetra.dictkids.Game;
import ru.torvetra.dictkids.PK;
import ru.torvetra.dictkids.StartScreen;

/**
 * The online game: one level against one opponent over a turn-based match, a new one (fromstart
 * false) or the one that came with the sign-in (StartScreen.mTurnBasedMatch). The match's data holds
 * the scores in the order played.
 */
public class MultiActivity extends Activity {
    private static final int REQUEST_GAME = 1;
    private TurnBasedMatch match;
    private TextView status;
    private Button play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setTextSize(20);
        play = new Button(this);
        play.setText("Играть");
        layout.addView(status);
        layout.addView(play);
        setContentView(layout);

        // With fromstart, the match must already be in StartScreen.mTurnBasedMatch. Both paths use
        // the shared client StartScreen.getapi.
        match = getIntent().getBooleanExtra("fromstart", false) ? StartScreen.mTurnBasedMatch
                : Games.TurnBasedMultiplayer.createMatch(StartScreen.getapi);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // both players play the same level, chosen by the match
                Intent intent = new Intent(MultiActivity.this, Game.class);
                intent.putExtra("who", 0);
                // The level comes from the match id alone, so both devices pick the same one. who
                // 0 means the first tab's levels.
                intent.putExtra("level", Math.abs(match.getMatchId().hashCode()) % PK.game.length);
                startActivityForResult(intent, REQUEST_GAME);
            }
        });
        show();
    }

    private String[] scores() {
        String data = new String(match.getData());
        // Empty data means no one has played yet. Otherwise the entries are right-answer counts in
        // the order the turns were played.
        return data.isEmpty() ? new String[0] : data.split(",");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Leaving Game before its end gives no RESULT_OK and leaves the match untouched.
        if (requestCode != REQUEST_GAME || resultCode != RESULT_OK)
            return;
        String[] played = scores();
        // The first player's data is just their score, for example "4", and the turn passes on.
        // For the second player the opponent's score comes first, "4,6", and the match is
        // finished.
        String data = (played.length == 0 ? "" : played[0] + ",") + result.getIntExtra("right", 0);
        if (played.length == 0)
            Games.TurnBasedMultiplayer.takeTurn(StartScreen.getapi, match, data.getBytes());
        else
            Games.TurnBasedMultiplayer.finishMatch(StartScreen.getapi, match, data.getBytes());
        show();
    }

    private void show() {
        String[] s = scores();
        int turn = match.getTurnStatus();
        // The button works only on this player's turn.
        play.setEnabled(turn == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);
        if (turn == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN)
            status.setText("Ваш ход. Соперник: " + (s.length > 0 ? s[0] : "ещё не играл"));
        else if (turn == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN)
            status.setText("Ход соперника. Вы: " + s[0]);
        else {
            // Any status other than my turn or theirs reads the finished data, taking the first
            // entry as the opponent's score and the second as this player's.
            int mine = Integer.parseInt(s[1]), theirs = Integer.parseInt(s[0]);
            status.setText("Вы: " + mine + ", соперник: " + theirs + ". "
                    + (mine > theirs ? "Вы победили!" : mine < theirs ? "Победил соперник." : "Ничья."));
        }
    }
}
