/*
 * Adapter that shows each map entry as a heading plus a short preview line of sub-items. The keys
 * must be the positions 0 to size-1, because getItem and getView look entries up by position.
 */
package com.eltazo.whattowear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {

    Context context;
    HashMap<Integer, List<String>> content;

    public CustomListAdapter(Context context, HashMap<Integer, List<String>> content){
        this.content = content;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size of the map is used as the row count.
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settings_custom_list, parent, false);
        }
        final TextView headingTV = convertView.findViewById(R.id.listHeadingTV);
        final TextView miniItemsTV = convertView.findViewById(R.id.listMiniItemsTV);
        final List<String> selectedMatch = content.get(position);

        // Element 0 of each list is the heading, and the remaining elements are sub-items.
        headingTV.setText(selectedMatch.get(0));

        // shows at most the first three items after the heading
        final List<String> subSubItems = new ArrayList<>();
        // For a list of six strings, b runs from 0 to 4 and only items 1, 2 and 3 are kept.
        for(int b = 0;b<selectedMatch.size() - 1;b++){
            if(b <= 2) subSubItems.add(selectedMatch.get(b+1));
        }
        // List.toString gives "[a, b, c]"; the two replace calls strip every bracket, including
        // any inside the items, which leaves "a, b, c".
        final String parsedString = subSubItems.toString().replace("[","");
        miniItemsTV.setText(parsedString.replace("]",""));
        return convertView;
    }
}
