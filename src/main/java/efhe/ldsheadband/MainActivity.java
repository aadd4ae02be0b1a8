package efhe.ldsheadband;

import android.app.Activity;
import android.os.Bundle;

import efhe.ldsheadband.fragments.Game_Frag;

// The launcher: holds the container that the game's fragments replace, and starts on the deck menu
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A recreated activity gets its fragments back from the saved state
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new Game_Frag()).commit();
        }
    }
}
