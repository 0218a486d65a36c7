/*
 * Runs under Robolectric and checks two local stores. The first is MmkvStore: its defaults, the
 * pay switch, and what clearUserData keeps. The second is DataSource: records are paged newest
 * first per user, filtered by guide type, updated and deleted per user. Materials marked
 * isMaterial stay out of the record lists and are reached through getFavorites and findMaterial.
 * Each DataSource test builds its own store on the Robolectric application.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortanor.base.bean.MaterialData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.prefs.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void mmkvStoreDefaultsAndClearUserData() {
        assertFalse(MmkvStore.isLogin());
        assertEquals("", MmkvStore.getSsoToken());
        assertFalse(MmkvStore.isAgree());
        assertTrue("switches are on until the server says otherwise", MmkvStore.getPaySwitch());
        MmkvStore.setPaySwitch("0");
        assertFalse(MmkvStore.getPaySwitch());

        // Every user field is set before the clear, so each assertion after it checks a stored
        // value that was removed; consent is set too, to show it survives.
        MmkvStore.setAgree(true);
        MmkvStore.setUserId("u1");
        MmkvStore.setSsoToken("t");
        MmkvStore.setLogin(true);
        MmkvStore.setPhone("13800000000");
        MmkvStore.setMember(true);
        MmkvStore.clearUserData();
        assertFalse(MmkvStore.isLogin());
        assertFalse(MmkvStore.isMember());
        assertEquals("", MmkvStore.getSsoToken());
        assertEquals("", MmkvStore.getPhone());
        assertTrue("consent is not user data", MmkvStore.isAgree());
    }

    /**
     * The copy writing is "text " plus the time, so an assertion can tell by its time which record
     * came back.
     */
    private static MaterialData record(String user, int guideType, long time) {
        MaterialData m = new MaterialData();
        m.setUserId(user);
        m.setGenTypeId(guideType);
        m.setTime(time);
        m.setCopyWriting("text " + time);
        return m;
    }

    @Test
    public void dataSourcePagesRecordsNewestFirstByUserAndType() {
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());
        // Times 0 to 34 for u1: the 18 even times get guide type 5 and the 17 odd ones get type 7.
        for (int i = 0; i < 35; i++) {
            ds.insert(record("u1", i % 2 == 0 ? 5 : 7, i));
        }
        // A u2 record newer than all of u1's, which must not show up in u1's pages.
        ds.insert(record("u2", 5, 100));
        List<MaterialData> first = ds.getRecords("u1", 0, 30);
        assertEquals(30, first.size());
        // Newest first: time 34 is the latest of u1's 35 records, so it leads page one.
        assertEquals("text 34", first.get(0).getCopyWriting());
        // Offset 30 leaves the last 5 of the 35 records.
        assertEquals(5, ds.getRecords("u1", 30, 30).size());
        // The guide type is passed as a string; 18 matches the even times counted above.
        assertEquals(18, ds.getRecordsByGuideType("u1", "5", 0, 30).size());

        // A record read back from the store can be updated, so updateRecord gives true, while one
        // never inserted gives false.
        MaterialData edited = first.get(0);
        edited.setCopyWriting("edited");
        assertTrue(ds.updateRecord(edited));
        assertEquals("edited", ds.getRecords("u1", 0, 1).get(0).getCopyWriting());
        assertFalse("never stored", ds.updateRecord(record("u1", 5, 1)));

        // Removes every u1 record and leaves u2's single record in place.
        ds.deleteUserData("u1");
        assertEquals(0, ds.getRecords("u1", 0, 30).size());
        assertEquals(1, ds.getRecords("u2", 0, 30).size());
    }

    @Test
    public void dataSourceKeepsFavouritesAndUpVotesApartFromRecords() {
        DataSource ds = new DataSource(RuntimeEnvironment.getApplication());
        MaterialData material = new MaterialData();
        material.setUserId("u3");
        // Flagged as a material and a favourite, so it must stay out of u3's records and show in
        // u3's favourites.
        material.setIsMaterial(true);
        material.setArticleId(99L);
        material.setIsFavorites(true);
        material.setTime(1L);
        ds.insertMaterial(material);
        assertEquals(0, ds.getRecords("u3", 0, 30).size());
        assertEquals(1, ds.getFavorites("u3", 0, 30).size());

        // Looked up by user and article id; clearing the favourite flag and setting the up-vote is
        // written back with updateMaterial.
        MaterialData stored = ds.findMaterial("u3", 99L);
        stored.setIsFavorites(false);
        stored.setIsUpVote(true);
        assertTrue(ds.updateMaterial(stored));
        assertEquals(0, ds.getFavorites("u3", 0, 30).size());
        // An article id with no stored material gives null.
        assertNull(ds.findMaterial("u3", 98L));
        assertTrue(ds.deleteMaterial(stored));
        assertNull(ds.findMaterial("u3", 99L));
    }
}
