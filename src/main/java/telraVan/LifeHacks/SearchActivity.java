/*
 * Runs a substring search over the content table and shows each hit as a numbered, single-line
 * button. Tapping a button opens ShlokaDetail with CategoryID 2, the search text and the hit's
 * 1-based rank among the results. The database is opened once in onCreate and reused by every
 * search. Each search first clears the buttons of the previous one.
 */
package telraVan.LifeHacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Lists the content rows whose quote contains the entered text, one row button each. A row opens
 * ShlokaDetail on the search results (CategoryID 2) at its position among them.
 */
public class SearchActivity extends Activity implements View.OnClickListener {
    EditText searchInput;
    LinearLayout resultsContainer;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        searchInput = (EditText) findViewById(R.id.etSearch);
        resultsContainer = (LinearLayout) findViewById(R.id.ll_searchresults);
        findViewById(R.id.btnSearchGo).setOnClickListener(this);
        // Opens the database by the name that DatabaseHelper copies from assets; it must already
        // hold the content table for the query in onClick to find anything.
        database = openOrCreateDatabase("lifehacks.avi", Context.MODE_PRIVATE, null);
    }

    public void onClick(View v) {
        // Trimming makes whitespace-only input count as empty and keeps surrounding spaces out of
        // the match.
        final String searchText = searchInput.getText().toString().trim();
        // Clearing comes before the empty check, so an empty search also wipes the old results.
        resultsContainer.removeAllViews();
        if (searchText.isEmpty()) {
            Toast.makeText(this, "Please enter text to search.", Toast.LENGTH_SHORT).show();
            searchInput.requestFocus();
            return;
        }
        // The text is bound as a parameter inside % wildcards, so "banana" matches any quote
        // containing it; ordering by _id keeps the rank numbers stable between searches.
        Cursor cursor = database.rawQuery("SELECT _id, quote FROM content WHERE quote like ? ORDER BY _id",
                new String[] { "%" + searchText + "%" });
        if (cursor.getCount() == 0) {
            Toast.makeText(this, "No hacks found for \"" + searchText + "\".", Toast.LENGTH_SHORT).show();
        }
        // n counts from 1 and is copied into a final local, so each listener captures its own
        // rank: the second hit sends ShlokaNumber 2.
        for (int n = 1; cursor.moveToNext(); n++) {
            final int position = n;
            Button button = new Button(this);
            button.setText(n + ". " + cursor.getString(1));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setTextAppearance(this, R.style.btnChapt);
            button.setSingleLine(true);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setBackgroundResource(R.drawable.stylebtnchapter);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View row) {
                    Intent intent = new Intent(SearchActivity.this, ShlokaDetail.class);
                    intent.putExtra("CategoryID", 2);
                    intent.putExtra("SearchTxt", searchText);
                    intent.putExtra("ShlokaNumber", position);
                    intent.putExtra("ChapterNumber", 1);
                    startActivity(intent);
                }
            });
            resultsContainer.addView(button);
        }
        // Closed only after every row has been turned into a button.
        cursor.close();
    }
}
