/*
 * Checks that the shared JsonManager turns server rows into practice-list, exam and kanji models,
 * and that no rows or a bad endpoint give empty lists. Both tests use the same singleton, so setUp
 * points it at URL after Host.startServer, and restore sets URL back after each test because the
 * second test moves it to another endpoint.
 */
package hana.nihongorensyulib.team.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hana.nihongorensyu.team.Host;
import hana.nihongorensyulib.team.enumtype.KyuType;
import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.model.BunpouDokkaiModel;
import hana.nihongorensyulib.team.model.KanjiModel;
import hana.nihongorensyulib.team.model.KyuListClientModel;
import hana.nihongorensyulib.team.model.KyuListModel;
import hana.nihongorensyulib.team.model.MojiGoiClientModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonManagerTest {
    private static final String URL = "http://ssg-server.example/ssg/broadcast_scheduler_nhsk.php";
    private final JsonManager json = JsonManager.getInstance();

    @Before
    public void setUp() {
        Host.startServer();
        json.setUrl(URL);
    }

    @After
    public void restore() {
        json.setUrl(URL);
    }

    @Test
    public void rowsBecomeModels() {
        // getRensyuLists groups a level's practice sets; each group has a type, a bunrui label and
        // an array of KyuListModel, and N5 and N4 both give four groups.
        List<KyuListClientModel> rensyu = json.getRensyuLists(KyuType.N5);
        assertEquals(4, rensyu.size());
        assertEquals(1, rensyu.get(0).getType());
        assertEquals("JLPT-語彙 N5", rensyu.get(0).getBunrui());
        assertEquals(0, rensyu.get(1).getType());
        assertEquals(5102, rensyu.get(1).getKyuLists()[1].getId());
        assertEquals("JLPT-文法 N5", rensyu.get(2).getBunrui());
        List<KyuListClientModel> n4 = json.getRensyuLists(KyuType.N4);
        assertEquals(4, n4.size());
        assertEquals(1, n4.get(1).getKyuLists().length);
        assertEquals("読解 1", n4.get(3).getKyuLists()[0].getKyuListName());

        // getKyuLists gives arrays of test sets; for N5 the first array has at least two and the
        // second exactly one.
        List<KyuListModel[]> kyu = json.getKyuLists(KyuType.N5);
        assertEquals(2, kyu.size());
        assertEquals("N5 模擬テスト 2", kyu.get(0)[1].getKyuListName());
        assertEquals(1, kyu.get(1).length);
        assertEquals(503, kyu.get(1)[0].getId());

        // In the BunpouDokkai section a passage comes back as a BunpouDokkaiModel with its code,
        // contents and explanations, while the MojiGoi section gives plain models.
        List<MojiGoiClientModel> bunpou = json.getShiken(501, ShikenType.BunpouDokkai);
        assertEquals(6, bunpou.size());
        assertEquals(2, bunpou.get(1).getKaitou());
        assertEquals("を", bunpou.get(1).getKotae()[1]);
        BunpouDokkaiModel passage = (BunpouDokkaiModel) bunpou.get(3);
        assertEquals("N5-1-D1", passage.getCode());
        assertTrue(passage.getNaiyou().get(0).contains("こうえん"));
        // The passage's second content entry is an image returned as a full URL on the endpoint's
        // host.
        assertEquals("http://ssg-server.example/ssg/nihongoshiken/dokkai1.png", passage.getNaiyou().get(1));
        assertEquals(2, passage.getKaitouWakes().size());
        assertFalse(json.getShiken(501, ShikenType.MojiGoi).get(0) instanceof BunpouDokkaiModel);

        List<KanjiModel> kanji = json.getKanji(81, 160);
        assertEquals(3, kanji.size());
        assertEquals("食", kanji.get(0).getKanji());
        assertEquals("食堂", kanji.get(0).getRei().get(1).getKanji());
    }

    @Test
    public void norowAndBadAnswersGiveEmptyLists() {
        // A level with no rows gives empty lists rather than null.
        assertTrue(json.getKyuLists(KyuType.N1).isEmpty());
        assertTrue(json.getRensyuLists(KyuType.N1).isEmpty());

        // An endpoint without a valid answer also gives empty lists instead of throwing.
        json.setUrl("http://ssg-server.example/ssg/missing.php");
        assertTrue(json.getCatagories().isEmpty());
        assertTrue(json.getKanji(1, 80).isEmpty());
    }
}
