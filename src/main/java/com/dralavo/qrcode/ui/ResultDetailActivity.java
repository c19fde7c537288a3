/*
 * Shows one saved scan. The stored content is parsed with ZXing and rendered as a contact card, a
 * URL or plain text, and the stored type label is corrected in the database when the parse
 * disagrees with it. Listeners built in onViewCreated receive the activity plus the parsed result
 * or the bean, and call back into package-level members: saveContact, the clipboardManager field,
 * sourceMode and the shared eventBus. The "from" intent extra sets sourceMode, which changes the
 * delete label and what DeleteClickListener does. The static onMenuItemClick handles the detail
 * menu's items for a given bean.
 */
package com.dralavo.qrcode.ui;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.dralavo.qrcode.dao.ResultCodeBean;
import com.dralavo.qrcode.dao.ResultCodeDao;
import com.dy.frame.mvp.presenter.ActivityPresenter;
import com.dy.utils.AppInfo;
import com.sinaapp.qwpo.qrcode.R;

import java.util.ArrayList;

public class ResultDetailActivity extends ActivityPresenter<ResultViewBase> {

    /**
     * Null until CopyClickListener fetches it on the first copy, then reused.
     */
    ClipboardManager clipboardManager;

    /**
     * Set to 0 when the screen is opened without a "from" extra and to 1 when one is given.
     * DeleteClickListener reads it.
     */
    int sourceMode = 0;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        Toolbar mToolBar = (Toolbar) getViewDelegate().findView(R.id.toolbar);
        setSupportActionBar(mToolBar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("扫描结果");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The bean must arrive as a Serializable extra. Without it the screen finishes at once and
        // nothing else is set up.
        final ResultCodeBean resultCodeBean = (ResultCodeBean) getIntent().getSerializableExtra("resultCodeBean");
        if (resultCodeBean == null) {
            finish();
            return;
        }
        TextView btnDelete = (TextView) getViewDelegate().findView(R.id.rs_delete);

        // ResultListActivity.openDetail passes the clicked row position here as a string. An empty
        // or missing value selects sourceMode 0.
        final String from = getIntent().getStringExtra("from");

        if (TextUtils.isEmpty(from)) {
            sourceMode = 0;
            btnDelete.setText("结果有误,删除并重新扫描");
        } else {
            sourceMode = 1;
            btnDelete.setText("不想保留,删除它");
        }

        TextView rsTime = (TextView) getViewDelegate().findView(R.id.rs_time);
        rsTime.setText("扫描时间: " + resultCodeBean.getTime());

        TextView rsContent = (TextView) getViewDelegate().findView(R.id.rs_scan);

        // The stored raw text is re-parsed every time the screen is shown, so the rendering
        // follows the parser, not the saved type.
        ParsedResult qrCode = getViewDelegate().parseQrCode(resultCodeBean.getContent());

        //--------------拼接显示内容-------------------
        StringBuilder content = new StringBuilder();

        // For an AddressBookParsedResult, each field is listed under its label and the action button becomes a
        // contact import button.
        if (qrCode instanceof AddressBookParsedResult) {
            // appendLines writes one labelled line per array element, so a card with two phone
            // numbers produces two separate phone lines.
            AddressBookParsedResult parsedResult = (AddressBookParsedResult) qrCode;

            getViewDelegate().appendLines("姓名", parsedResult.getNames(), content);
            getViewDelegate().appendLines("昵称", parsedResult.getNicknames(), content);
            getViewDelegate().appendLine("语言", parsedResult.getPronunciation(), content);
            getViewDelegate().appendLines("电话", parsedResult.getPhoneNumbers(), content);
            getViewDelegate().appendLines("邮箱", parsedResult.getEmails(), content);
            getViewDelegate().appendLines("网址", parsedResult.getURLs(), content);
            getViewDelegate().appendLines("地址", parsedResult.getAddresses(), content);
            getViewDelegate().appendLine("公司", parsedResult.getOrg(), content);
            getViewDelegate().appendLine("职位", parsedResult.getTitle(), content);

            getViewDelegate().appendLine("生日", parsedResult.getBirthday(), content);
            getViewDelegate().appendLine("备注", parsedResult.getNote(), content);

            TextView rsDes = (TextView) getViewDelegate().findView(R.id.rs_des);
            rsDes.setText("二维码名片:");
            getViewDelegate().findView(R.id.rs_contaccts).setVisibility(View.VISIBLE);
            TextView btnContacts = (TextView) getViewDelegate().findView(R.id.rs_contaccts);
            btnContacts.setText("导入联系人");

            // The saved type is rewritten only when it differs, so a bean that already has the
            // card label causes no database write. getType() must be non-null here.
            if (!resultCodeBean.getType().equals("名片")) {

                resultCodeBean.setType("名片");
                ResultCodeDao.update(resultCodeBean);
            }

            ImageView rsImage = (ImageView) getViewDelegate().findView(R.id.rs_icon);
            rsImage.setImageResource(R.mipmap.ic_qrcode_contacts_symbol);

        } else if (qrCode instanceof URIParsedResult) {

            TextView rsDes = (TextView) getViewDelegate().findView(R.id.rs_des);
            rsDes.setText("网址:");
            getViewDelegate().findView(R.id.rs_contaccts).setVisibility(View.VISIBLE);

            // ContactsClickListener later opens this same getURI() string as a URI.
            content.append(((URIParsedResult) qrCode).getURI());

            TextView btnContacts = (TextView) getViewDelegate().findView(R.id.rs_contaccts);
            btnContacts.setText("访问网址");
            // Same correction as the card branch, using the URL label.
            if (!resultCodeBean.getType().equals("网址")) {

                resultCodeBean.setType("网址");
                ResultCodeDao.update(resultCodeBean);
            }
            ImageView rsImage = (ImageView) getViewDelegate().findView(R.id.rs_icon);
            rsImage.setImageResource(R.mipmap.ic_qrcode_web_symbol);

        } else {


            // Any other result shows its getDisplayResult() text. The action button is not made visible in this
            // branch.
            content.append(qrCode.getDisplayResult());
            // Any result type other than a card or a URL is stored under the text label.
            if (!resultCodeBean.getType().equals("文本")) {

                resultCodeBean.setType("文本");
                ResultCodeDao.update(resultCodeBean);
            }
        }

        rsContent.setText(content.toString());

        //-------------监听------------------------

        getViewDelegate().findView(R.id.rs_contaccts).setOnClickListener(ContactsClickListener.create(this, qrCode));

        // Copies the displayed text, so for an AddressBookParsedResult the labels are copied too.
        getViewDelegate().findView(R.id.rs_copy).setOnClickListener(CopyClickListener.create(this, rsContent));

        // from is passed through unchanged so that the delete event can name the list row.
        btnDelete.setOnClickListener(DeleteClickListener.create(this, resultCodeBean, from));


        //-------------更多监听----------------------
        mToolBar.setOnMenuItemClickListener(DetailMenuClickListener.create(this, resultCodeBean));

    }

    // 打开微信扫一扫，未安装微信时给出提示
    private void openWeixinScan() {
        // Any exception from the launch, not only ActivityNotFoundException, becomes the toast.
        try {
            Uri uri = Uri.parse("weixin://scan");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            getViewDelegate().toast("无法跳转到微信，请检查您是否安装了微信！");
        }
    }

    /**
     * Search reopens the bean in QRCodeActivity, version shows the app version in a toast, and the
     * weixin item tries the external scan link. It returns true for every id, including unknown
     * ones, so the menu click is always reported as consumed.
     */
    static boolean onMenuItemClick(ResultDetailActivity activity, ResultCodeBean resultCodeBean, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                Intent intent = new Intent(activity, QRCodeActivity.class);
                // The bean travels under the same "resultCodeBean" extra key that this activity
                // reads in onViewCreated.
                intent.putExtra("resultCodeBean", resultCodeBean);
                activity.startActivity(intent);
                break;
            }
            case R.id.action_version:
                activity.getViewDelegate().toast("当前版本:" + AppInfo.getVersion(activity));
                break;
            case R.id.action_weixin:
                activity.openWeixinScan();
                break;
            default:
                break;
        }
        return true;
    }

    //---------------------------保存名片到联系人----------------------------------------

    void saveContact(AddressBookParsedResult parsedResult) {
        // Builds one contacts data row per field and hands all of them to the system insert
        // screen. For multi-valued fields only the first element is used, through firstItem.
        ArrayList<ContentValues> data = new ArrayList<ContentValues>();
        //name address company email note organization phone website

        data.add(getViewDelegate().buildAddressValues(getViewDelegate().firstItem(parsedResult.getAddresses())));
        // A field with no value still adds a row, holding its MIME type and a null value.
        data.add(getViewDelegate().buildEmailValues(getViewDelegate().firstItem(parsedResult.getEmails())));
        data.add(getViewDelegate().buildNoteValues(parsedResult.getNote()));
        data.add(getViewDelegate().buildOrganizationValues(parsedResult.getOrg(), parsedResult.getTitle()));
        data.add(getViewDelegate().buildPhoneValues(getViewDelegate().firstItem(parsedResult.getPhoneNumbers())));
        data.add(getViewDelegate().buildWebsiteValues(getViewDelegate().firstItem(parsedResult.getURLs())));


        // ACTION_INSERT on Contacts.CONTENT_URI opens the contacts editor prefilled from the
        // extras, so the user confirms before anything is saved.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        // The contact name is the first getNames() value, or null when there is none.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, getViewDelegate().firstItem(parsedResult.getNames()));

        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The up arrow enabled in onViewCreated only finishes this screen, so it returns to
        // whatever activity is below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
