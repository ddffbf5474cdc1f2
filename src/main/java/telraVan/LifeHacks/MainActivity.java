package telraVan.LifeHacks;

import android.view.View;

import base.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every click is ignored; the listener body is empty.
     */
    public void onClick(View arg0) {

    }

}
