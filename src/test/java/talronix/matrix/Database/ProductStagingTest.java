/*
 * Checks the local staging tables of product lines against a fresh database on the Robolectric
 * application context. Inquiry lines are inserted, replaced, deleted and replaced again, and lead
 * lines go to separate add, update and delete tables.
 */
package talronix.matrix.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import talronix.matrix.model.InquiryProductClass;

import static org.junit.Assert.assertEquals;

/** The product lines staged for the next inquiry or lead save. */
@RunWith(RobolectricTestRunner.class)
public class ProductStagingTest {

    @Test
    public void newInquiryLineMovesToItsNewProduct() {
        OfflineDatabase database = new OfflineDatabase(RuntimeEnvironment.getApplication());
        database.insert_AddProduct(new InquiryProductClass(0, 7, 101, "Cable", 2, "10.0", "20.0"));
        database.insert_AddProduct(new InquiryProductClass(0, 7, 102, "Plug", 1, "3.5", "3.5"));

        // Replaces the line for product 101 with 103, keyed on the old product id; deleting 102
        // leaves one line, which the next update turns into 104 with quantity 4.
        database.updateInsertInquiryProduct(0, 101, 7, 103, "Switch", "5.0", "4", "20.0");
        database.deleteinsertproduct(102);
        database.updateInsertInquiryProductByNewProduct(0, 103, 7, 104, "Socket", "5.0", "4", "20.0");

        List<InquiryProductClass> lines = database.getAllInsertInquiryProduct();
        assertEquals(1, lines.size());
        assertEquals(104, lines.get(0).getProductid());
        assertEquals(4, lines.get(0).getQty());
    }

    @Test
    public void leadLinesAreStagedPerTable() {
        OfflineDatabaseLead database = new OfflineDatabaseLead(RuntimeEnvironment.getApplication());
        database.insertaddleadproduct(new ProductClass(0, 3, 101, "Cable", "01-02-2027", 5, "SI", 6, "Depot", 2, "10.0", "20.0"));
        // Updating a line that is still in the add table rewrites it there: the add table shows
        // 104 and the update table stays empty.
        database.updateaddleadproduct(new ProductClass(0, 3, 104, "Panel", "", 5, "SI", 6, "Depot", 1, "50.0", "50.0"), 101);
        database.insertdeleteleadproduct(new ProductClass(9, 3, 105, "Old", "", 0, "", 0, "", 1, "1.0", "1.0"));

        assertEquals(104, database.getAllAddLeadproduct().get(0).getProductid());
        assertEquals(9, database.getAllDeleteleadproduct().get(0).getId());
        assertEquals(0, database.getAllUpdateleadproduct().size());
    }
}
