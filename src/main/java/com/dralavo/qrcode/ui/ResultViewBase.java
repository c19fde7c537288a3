/*
 * View delegate for the result detail screen that also holds helpers. They parse raw text into a
 * ZXing ParsedResult, format labelled lines into a StringBuilder, and build ContactsContract data
 * rows for the insert-contact intent. ResultDetailActivity calls these helpers. appendLines is
 * built on appendLine, and firstItem picks the single value that each contact row takes.
 */
package com.dralavo.qrcode.ui;

import android.content.ContentValues;
import android.provider.ContactsContract;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.Result;
import com.dy.frame.mvp.annotation.LayoutId;
import com.dy.frame.mvp.view.AppDelegate;
import com.sinaapp.qwpo.qrcode.R;

@LayoutId(layout = R.layout.view_result)
public class ResultViewBase extends AppDelegate {

    /**
     * Company and title go into one organization row, because both belong to the Organization MIME
     * type.
     */
    public ContentValues buildOrganizationValues(String organization, String title) {

        ContentValues organizationRow = new ContentValues();
        organizationRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        organizationRow.put(ContactsContract.CommonDataKinds.Organization.COMPANY, organization);
        organizationRow.put(ContactsContract.CommonDataKinds.Organization.TITLE, title);
        return organizationRow;
    }

    /**
     * Only the raw text is passed. The other three Result arguments are null.
     */
    public ParsedResult parseQrCode(String result) {

        // ResultParser chooses the result type from the text alone; for example, a "BEGIN:VCARD"
        // text yields an AddressBookParsedResult and an http link yields a URIParsedResult.
        return ResultParser.parseResult(new Result(result, null, null, null));
    }


    public String firstItem(String[] values) {

        // Returns element 0 only. A null array gives null, which the contact rows then store as a
        // null value.
        return (values == null) ? null : values[0];
    }

    public void appendLine(String title, String text, StringBuilder result) {

        // Null or empty text adds nothing, not even the label.
        if (text == null || text.isEmpty()) {
            return;

        }
        // A blank separator goes before every entry except the first, and each entry ends with a
        // newline. So labels a and b with values x and y give "a：x\n\nb：y\n".
        if (result.length() > 0) {
            result.append('\n');
        }
        // The separator after the title is a full-width colon.
        result.append(title + "：");
        result.append(text);
        result.append('\n');
    }

    public void appendLines(String title, String[] values, StringBuilder result) {

        // A null array is skipped. Each element goes through appendLine, so null or empty elements
        // are dropped one by one.
        if (values != null) {
            for (String value : values) {
                appendLine(title, value, result);
            }
        }
    }

    public ContentValues buildEmailValues(String email) {

        ContentValues emailRow = new ContentValues();
        emailRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        // TYPE 0 is ContactsContract's custom email type, and no label is set with it here.
        emailRow.put(ContactsContract.CommonDataKinds.Email.TYPE, 0);
        emailRow.put(ContactsContract.CommonDataKinds.Email.ADDRESS, email);
        return emailRow;
    }

    public ContentValues buildNoteValues(String note) {
        ContentValues noteValues = new ContentValues();
        noteValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        noteValues.put(ContactsContract.CommonDataKinds.Note.NOTE, note);
        return noteValues;
    }

    public ContentValues buildPhoneValues(String phone) {
        ContentValues phoneRow = new ContentValues();
        phoneRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        phoneRow.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        return phoneRow;
    }

    public ContentValues buildAddressValues(String address) {
        ContentValues addressRow = new ContentValues();
        addressRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        // The whole address goes into the single formatted-address column instead of being split
        // into street, city and other parts.
        addressRow.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address);
        return addressRow;
    }

    public ContentValues buildWebsiteValues(String websiteUrl) {
        ContentValues websiteRow = new ContentValues();
        websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        websiteRow.put(ContactsContract.CommonDataKinds.Website.URL, websiteUrl);
        return websiteRow;
    }

}
