/*
 * Declares an activity with the shared options menu whose click handler ignores every click.
 */
package telraVan.LifeHacks;

import android.view.View;

import common.OptionsMenuActivity;

public class MainActivity extends OptionsMenuActivity implements View.OnClickListener {

    public void onClick(View arg0) {

    }

}
