/*
 * Each fragment builds its grid in code and records it in the static list by page number, which is
 * how other code reaches a tab's grid. The adapter reads StartScreen.Memory[page] on every call,
 * so changes to Memory show once the grid is redrawn. A tap checks the level's state and then the
 * purchase before it starts Game with the tab and the level.
 */
package ru.torvetra.dictkids;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.twotoasters.jazzylistview.JazzyGridView;

/** One level tab: its levels in a grid, each showing its number and its state from StartScreen.Memory. */
public class PageFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * One slot per tab, so page numbers must stay within 0 to 3.
     */
    public static JazzyGridView[] list = new JazzyGridView[4];

    public static PageFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int page = getArguments().getInt(ARG_PAGE);
        final JazzyGridView grid = new JazzyGridView(getActivity());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return StartScreen.Memory[page].length;
            }

            public Object getItem(int position) {
                return StartScreen.Memory[page][position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = new TextView(parent.getContext());
                int state = StartScreen.Memory[page][position];
                cell.setText(String.valueOf(position + 1));
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setMinHeight(120);
                // Only 10 and above show as done and only 1 as open. Every other value, 0
                // included, takes the locked colour.
                cell.setBackgroundResource(state >= 10 ? R.color.level_done : state == 1 ? R.color.level_open : R.color.level_locked);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // State 0 is locked: the tap does nothing, not even the click sound.
                if (StartScreen.Memory[page][position] == 0)
                    return;
                Music.playClick(getActivity());
                // Levels from FREE_LEVELS on need a purchase. Without one, the buy offer opens
                // instead, whatever the level's state.
                if (position >= StartScreen.FREE_LEVELS && !StartScreen.bbrek) {
                    StartScreen.BuyGame();
                    return;
                }
                Intent intent = new Intent(getActivity(), Game.class);
                intent.putExtra("who", page);
                intent.putExtra("level", position);
                startActivity(intent);
            }
        });
        // Overwritten each time the view is recreated, so the slot always holds the tab's latest
        // grid.
        list[page] = grid;
        return grid;
    }
}
