/*
 * Holds one Gson-mapped record with its nested list of CheckListsItemModel entries under items.
 * createDate is a raw string that getFormatedDate turns into display text. archiveDate and
 * deleteDate are typed Object and left in whatever form Gson chose. count is a string, not a
 * number, so it is passed through unchecked.
 */
package ab.damumed.model.healthPassport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckListsModel {
    @Expose
    @SerializedName("accountId")
    private Integer accountId;
    /**
     * Typed Object, so Gson's default mapping yields a String for a JSON string, a Double for a
     * number, a map for an object, and null for null; callers must test the type before use.
     */
    @Expose
    @SerializedName("archiveDate")
    private Object archiveDate;
    @Expose
    @SerializedName("count")
    private String count;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("deleteDate")
    private Object deleteDate;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Stays null, not empty, when the JSON has no items key.
     */
    @Expose
    @SerializedName("items")
    private List<CheckListsItemModel> items = null;
    @Expose
    @SerializedName("title")
    private String title;

    public Integer getAccountId() {
        return accountId;
    }

    public Object getArchiveDate() {
        return archiveDate;
    }

    public String getCount() {
        return count;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    /**
     * Returns createDate as dd.MM.yyyy HH:mm with seconds dropped, or an empty string if it is
     * missing or does not parse. Both formats use the default time zone, so the time is not
     * shifted.
     */
    public String getFormatedDate() {
        String formatedDate = "";

        DateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // For example, "2021-03-05T14:30:45" becomes "05.03.2021 14:30", with the seconds
        // discarded.
        DateFormat newDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        Date date_ = null;
        // Checked before parse because a null string throws NullPointerException, which the
        // ParseException catch would not stop.
        if (createDate == null) return "";
        try {
            date_ = oldDateFormat.parse(createDate);
        } catch (ParseException e) {
            // An unparsable createDate is logged to standard error and reported only as an empty
            // string.
            e.printStackTrace();
            return "";
        }
        try {
            formatedDate = newDateFormat.format(date_);
        } catch (Exception e) {}
        return formatedDate;
    }

    public Integer getId() {
        return id;
    }

    public List<CheckListsItemModel> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setArchiveDate(Object archiveDate) {
        this.archiveDate = archiveDate;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<CheckListsItemModel> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
