// Stand-in for androidx appcompat, whose resources this aapt build does not merge: a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
