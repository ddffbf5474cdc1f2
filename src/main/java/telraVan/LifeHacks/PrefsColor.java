/*
 * Same pattern as Prefs, but it loads the prefscolor resource. A Save footer button and onPause
 * both call finish, so the screen closes whenever it leaves the foreground and the previous screen
 * returns. The preference framework saves changes as they happen, so nothing more needs storing on
 * exit.
 */
package telraVan.LifeHacks;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class PrefsColor extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefscolor);

        ListView lv = getListView();
        Button btn = new Button(this);
        btn.setText("Save");
        btn.setGravity(Gravity.CENTER_HORIZONTAL);
        btn.setTextAppearance(this,R.style.btnChapt);
        btn.setId(1);
        btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                finish();
            }
        });
        lv.addFooterView(btn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
