package ma.fassetv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ma.fassetv.Activities.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsOfflineWithItsLayoutAndTheNoInternetSnackbar() {
        TestApp.setOnline(false);
        HomeActivity home = TestApp.start(HomeActivity.class);
        assertEquals(home.getString(R.string.noInternet), TestApp.snackbar(home));
    }
}
