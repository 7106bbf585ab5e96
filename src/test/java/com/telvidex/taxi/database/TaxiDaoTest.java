/*
 * These Robolectric tests check TaxiDao's store and coupon storage. Saving a store under an
 * existing id replaces that row, and the store list groups one city's stores under type headers. A
 * coupon's cached image is also dropped when its image URL changes. setUp nulls the static dao
 * field by reflection before calling getInstance, so each test gets a fresh instance instead of
 * one cached by an earlier test.
 */
package com.telvidex.taxi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.bean.StoreRecord;

@RunWith(RobolectricTestRunner.class)
public class TaxiDaoTest {
    private TaxiDao dao;

    @Before
    public void setUp() throws Exception {
        Field f = TaxiDao.class.getDeclaredField("dao");
        f.setAccessible(true);
        f.set(null, null);
        dao = TaxiDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The template id is derived as id + 100, so store 1 gets 101, which the first test asserts
     * after the store is re-saved.
     */
    private static StoreRecord store(int id, String name, String type, String city, long modified, String logo) {
        StoreRecord o = new StoreRecord();
        o.setStoreId(id);
        o.setName(name);
        o.setType(type);
        o.setCity(city);
        o.setTemplateId(id + 100);
        o.setLastModifyDate(modified);
        o.setThumbnailUrl(logo);
        return o;
    }

    @Test
    public void storesAreUpsertedByIdAndListedByTypeInTheCity() {
        dao.saveStore(store(1, "面馆", "餐饮", "北京", 1, "u1"));
        dao.saveStore(store(2, "影城", "娱乐", "北京", 1, "u2"));
        dao.saveStore(store(3, "茶楼", "餐饮", "上海", 1, "u3"));
        // A thumbnail is stored for store 1 before it is saved again, so the assertions below show
        // that the replacing row carries no image data.
        dao.setStoreThumbnail(new byte[] { 7 }, 1);
        dao.saveStore(store(1, "新面馆", "餐饮", "北京", 2, "u1b"));

        List items = dao.getStoreItems();
        // There are four items from three stores: the 上海 store is left out, leaving the 娱乐 header,
        // 影城, the 餐饮 header, and the renamed noodle store at index 3.
        assertEquals(4, items.size());
        assertTrue(((CardInfo) items.get(0)).isHeader());
        assertEquals("娱乐", ((CardInfo) items.get(0)).getType());
        CardInfo noodle = (CardInfo) items.get(3);
        assertEquals("新面馆", noodle.getTitle());
        assertEquals(101, noodle.getTemplateId());
        assertNull(noodle.getImageData());
        // Search results are grouped the same way, so the single match for "面" is preceded by its
        // type header.
        assertTrue(((CardInfo) dao.searchStoreItems("面").get(0)).isHeader());
    }

    @Test
    public void storeWithoutATypeIsListedUnderNoHeaderBeforeTheTypedOnes() {
        dao.saveStore(store(1, "面馆", "餐饮", "北京", 1, "u1"));
        dao.saveStore(store(2, "书店", null, "北京", 1, "u2"));
        // A store with a null type comes first with no header, then the 餐饮 header and its store,
        // for three items. An empty search string lists the same three.
        List items = dao.getStoreItems();
        assertEquals(3, items.size());
        assertEquals("书店", ((CardInfo) items.get(0)).getTitle());
        assertEquals("餐饮", ((CardInfo) items.get(1)).getType());
        assertEquals(3, dao.searchStoreItems("").size());
    }

    @Test
    public void couponImageUrlChangeDropsTheCachedImage() {
        dao.saveCoupon(5, "a.png");
        dao.setCouponImage(new byte[] { 1, 2 }, 5);
        assertEquals(2, dao.getCouponImage(5).length);
        // Changing the URL both stores the new URL and clears the cached bytes, so getCouponImage
        // returns null until the new image is saved.
        dao.setCouponImageUrl(5, "b.png");
        assertEquals("b.png", dao.getCouponImageUrl(5));
        assertNull(dao.getCouponImage(5));
    }
}
