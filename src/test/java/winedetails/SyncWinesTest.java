/*
 * Checks that starting the app applies wine changes made on another device, deletions included.
 * The other device is the app's own REST interface called directly. It wishlists vintage 104, and
 * the download worker brings that wine into the local database. The same interface then deletes it
 * and wishlists vintage 105 before WineSteps.start() runs. stored reads the local database for
 * each check.
 */
package winedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.workers.DownloadUserWineDataWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.network2.ApiProvider;
import database.DaoProvider;
import support.Backend;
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
        long user = WineSteps.newUser();
        SoltatorGoRestInterface otherDevice = ApiProvider.getInstance().getRestInterface();
        Long first = otherDevice.addToWishlist(user, 104).execute().body.getId();
        DownloadUserWineDataWorker.enqueue();
        Backend.settle();
        assertNotNull(stored(first));
        // Another device removes that wine and wishlists another one.
        assertTrue(otherDevice.deleteUserVintage(first).execute().isSuccessful());
        Long second = otherDevice.addToWishlist(user, 105).execute().body.getId();

        WineSteps.start();
        assertNull(stored(first));
        assertEquals(Long.valueOf(105), stored(second).getVintage_id());
    }

    private static UserVintage stored(Long id) {
        // detachAll drops greenDAO's cached entities, so the query reads the database. A deleted
        // row then gives null from unique() instead of a stale object.
        DaoProvider.getUserVintageDao().detachAll();
        return DaoProvider.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(id)).unique();
    }
}
