package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network2.ApiProvider;
import database.DaoProvider;
import support.Screens;
import support.WineSteps;

/** The user's wines changed on another device: the app's start applies the changes, deletions included. */
@RunWith(RobolectricTestRunner.class)
public class SyncWinesTest {

    @After
    public void endProcess() {
        Screens.endProcess();
    }

    @Test
    public void startAppliesTheChangesSinceTheLastSync() throws Exception {
        WineSteps.signIn("alice@example.com", "corkscrew1");
        assertNotNull(stored(7L));
        // Another device deletes Alice's rated wine and wishlists another one.
        SoltatorGoRestInterface otherDevice = ApiProvider.getInstance().getRestInterface();
        assertTrue(otherDevice.deleteUserVintage(7).execute().isSuccessful());
        Long added = otherDevice.addToWishlist(1, 103).execute().body.getId();

        WineSteps.start();
        assertNull(stored(7L));
        assertEquals(Long.valueOf(103), stored(added).getVintage_id());
    }

    private static UserVintage stored(Long id) {
        DaoProvider.getUserVintageDao().detachAll();
        return DaoProvider.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(id)).unique();
    }
}
