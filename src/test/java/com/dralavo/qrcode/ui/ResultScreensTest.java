/*
 * Robolectric tests of the result screens: the history list, the detail screen's kind detection,
 * copy, delete, action button and menu, and the up arrow of each inner screen. Each test saves its
 * results through ResultCodeDao first, so beans carry real row ids, and builds the detail screen
 * with the "resultCodeBean" extra. The "from" extra separates a detail opened by the list from one
 * opened by the scanner.
 */
package com.dralavo.qrcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.sinaapp.qwpo.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    /**
     * A minimal vCard 3.0 with one name and one phone, used to check card detection and the
     * contact import.
     */
    private static final String CARD = "BEGIN:VCARD\nVERSION:3.0\nN:张三\nTEL:13800000000\nEND:VCARD";

    /**
     * Saves through the DAO, so the bean gets the row id that detail and delete depend on.
     */
    private static ResultCodeBean save(String content, String type) {
        ResultCodeBean bean = new ResultCodeBean();
        // A fixed time keeps the list's time label predictable.
        bean.setTime("2026-12-15 10:00:00");
        bean.setContent(content);
        bean.setType(type);
        ResultCodeDao.insert(bean);
        return bean;
    }

    private static ResultDetailActivity detail(ResultCodeBean bean, String from) {
        // A null "from" reads back as null, the same as a detail opened by the scanner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailActivity.class)
                .putExtra("resultCodeBean", bean).putExtra("from", from);
        return Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsResultsAndRowOpensDetail() {
        save("first", "文本");
        ResultCodeBean newest = save("http://example.com", "网址");
        ResultListActivity list = Robolectric.buildActivity(ResultListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.easyRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Child 0 is the top row, holding the newest result, because queryAll orders by descending
        // id.
        View row = rows.getChildAt(0);
        assertEquals("网址", ((TextView) row.findViewById(R.id.result_list_type)).getText().toString());
        assertEquals("http://example.com", ((TextView) row.findViewById(R.id.result_list_content)).getText().toString());
        // The time label adds a fixed prefix in front of the stored time.
        assertEquals("时间：2026-12-15 10:00:00", ((TextView) row.findViewById(R.id.result_list_time)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The list marks the details it opens with "from" set to "0".
        assertEquals("0", opened.getStringExtra("from"));
        assertEquals(newest.getId(), ((ResultCodeBean) opened.getSerializableExtra("resultCodeBean")).getId());
    }

    @Test
    public void detailShowsEachKindAndCorrectsItsType() {
        // The content decides the kind: a vCard saved as 文本 is shown as a card, with name and
        // phone lines, the contacts icon and a visible action button.
        ResultDetailActivity card = detail(save(CARD, "文本"), null);
        assertEquals("姓名：张三\n\n电话：13800000000\n", text(card, R.id.rs_scan));
        assertEquals(R.mipmap.ic_qrcode_contacts_symbol,
                shadowOf(((ImageView) card.findViewById(R.id.rs_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, card.findViewById(R.id.rs_contaccts).getVisibility());

        // An http link saved as 文本 is shown as it is, with the web icon.
        ResultDetailActivity web = detail(save("http://example.com/a", "文本"), null);
        assertEquals("http://example.com/a", text(web, R.id.rs_scan));
        assertEquals(R.mipmap.ic_qrcode_web_symbol,
                shadowOf(((ImageView) web.findViewById(R.id.rs_icon)).getDrawable()).getCreatedFromResId());

        // Plain words saved as 网址 are shown as text, and the action button is hidden.
        ResultDetailActivity plain = detail(save("just words", "网址"), null);
        assertEquals("just words", text(plain, R.id.rs_scan));
        assertEquals(View.GONE, plain.findViewById(R.id.rs_contaccts).getVisibility());

        // Newest first: each detail screen wrote back the kind it found, correcting every saved
        // type.
        List<ResultCodeBean> saved = ResultCodeDao.queryAll();
        assertEquals("文本", saved.get(0).getType());
        assertEquals("网址", saved.get(1).getType());
        assertEquals("名片", saved.get(2).getType());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        ResultDetailActivity activity = detail(save(CARD, "名片"), null);
        activity.findViewById(R.id.rs_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the shown text without its trailing newline.
        assertEquals(text(activity, R.id.rs_scan).trim(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteFromListRemovesItsRow() {
        save("older", "文本");
        save("newer", "文本");
        ResultListActivity list = Robolectric.buildActivity(ResultListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.easyRecyclerView);
        // Opens the newest row, "newer", through the list, so the detail gets "from".
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        ResultDetailActivity activity = Robolectric.buildActivity(ResultDetailActivity.class, opened).setup().get();

        // A delete from a detail opened by the list only finishes the detail and does not reopen
        // the scanner.
        activity.findViewById(R.id.rs_delete).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The list, still open, already shows one row fewer, and only the older result remains
        // stored.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("older", ResultCodeDao.queryAll().get(0).getContent());
    }

    @Test
    public void deleteAfterScanOpensTheScannerAgain() {
        // No "from" here, as when the scanner opens the detail.
        ResultDetailActivity activity = detail(save("scanned", "文本"), null);
        activity.findViewById(R.id.rs_delete).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The delete also removed the row from the store.
        assertTrue(ResultCodeDao.queryAll().isEmpty());
    }

    @Test
    public void actionButtonImportsCardOrOpensAddress() {
        ResultDetailActivity card = detail(save(CARD, "名片"), null);
        // For a card, the action button starts a contact insert filled from the vCard's fields.
        card.findViewById(R.id.rs_contaccts).performClick();
        Intent insert = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("张三", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        List<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // The test expects the phone number at index 4 of the data rows.
        assertEquals("13800000000", rows.get(4).getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));

        ResultDetailActivity web = detail(save("https://example.com/x", "网址"), null);
        web.findViewById(R.id.rs_contaccts).performClick();
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());
        // From here on, Robolectric resolves started activities and finds none for the link, so
        // the start fails and the screen shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web.findViewById(R.id.rs_contaccts).performClick();
        assertEquals("没有可以打开此链接的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShowsQRCodeVersionAndWeixinScan() {
        ResultCodeBean bean = save("menu", "文本");
        ResultDetailActivity activity = detail(bean, null);
        // Runs pending main-thread work, so the toolbar menu is in place before its actions are
        // performed.
        shadowOf(activity.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // action_search opens the QR code screen for the same result.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent qrcode = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qrcode.getComponent().getClassName());
        assertEquals("menu", ((ResultCodeBean) qrcode.getSerializableExtra("resultCodeBean")).getContent());

        // action_version shows the version in a toast.
        toolbar.getMenu().performIdentifierAction(R.id.action_version, 0);
        assertEquals("当前版本:1.0", ShadowToast.getTextOfLatestToast());

        // action_weixin starts a view intent with a scan URI; once activity checking is on and
        // nothing handles that URI, a toast explains the failure instead.
        toolbar.getMenu().performIdentifierAction(R.id.action_weixin, 0);
        assertEquals("weixin://scan", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        toolbar.getMenu().performIdentifierAction(R.id.action_weixin, 0);
        assertEquals("无法跳转到微信，请检查您是否安装了微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upClosesEachInnerScreen() {
        // One intent is reused for every screen: setClass retargets it, and the bean extra serves
        // the screens that read one.
        Intent intent = new Intent().putExtra("resultCodeBean", save("up", "文本"));
        for (Class<? extends Activity> screen : List.of(ResultListActivity.class, ResultDetailActivity.class,
                VCardActivity.class, QRCodeActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
            // Sends the up arrow's click through the options menu path.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // The class name labels whichever screen fails to finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
