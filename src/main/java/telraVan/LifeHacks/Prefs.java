/*
 * Settings screen built from the prefs XML resource, with a Save button added as a list footer.
 * Both the button and leaving the screen end it, because onPause calls finish, so the screen never
 * stays in the back stack. The preference framework saves values as they change, so the Save
 * button only has to close the screen.
 */
package telraVan.LifeHacks;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class Prefs extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);

        ListView lv = getListView();
        Button btn = new Button(this);
        btn.setText("Save");
        btn.setGravity(Gravity.CENTER_HORIZONTAL);
        btn.setTextAppearance(this, R.style.btnChapt);
        btn.setId(1);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        lv.addFooterView(btn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //finish and return to old activity
        finish();
    }
}
