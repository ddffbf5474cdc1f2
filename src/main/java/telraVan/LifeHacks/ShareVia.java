package telraVan.LifeHacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the text in the "SMSData" extra to the system's share sheet, then finishes.
 */
public class ShareVia extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("SMSData"));
        startActivity(Intent.createChooser(send, "Share via"));
        finish();
    }
}
