/*
 * Describes an item as Gson reads it from JSON: its id, name, free-text description and
 * specifications, its category, a NameCode, a Product, and source identifiers. The category
 * arrives both as a nested CategoryModel and as a bare categoryId. The class holds no logic: each
 * getter returns its field and each setter replaces it, so nothing keeps the nested objects in
 * step with their id fields.
 */
package ab.damumed.model.offer;

import ab.damumed.model.menu.NameCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Position {

    /**
     * Filled from its own key, independent of categoryId below; either may be null while the other
     * is present.
     */
    @SerializedName("category")
    @Expose
    private CategoryModel category;

    @SerializedName("categoryId")
    @Expose
    private Integer categoryId;

    @SerializedName("createDate")
    @Expose
    private String createDate;

    /**
     * Typed as Object, so Gson stores any JSON value found here, such as a String, a Double or a
     * map, without converting it to a date.
     */
    @SerializedName("deleteDate")
    @Expose
    private Object deleteDate;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("nameCode")
    @Expose
    private NameCode nameCode;

    @SerializedName("positionType")
    @Expose
    private Integer positionType;

    @SerializedName("product")
    @Expose
    private Product product;

    @SerializedName("sourceId")
    @Expose
    private String sourceId;

    @SerializedName("sourceType")
    @Expose
    private Integer sourceType;

    /**
     * Held as a plain String with no adapter declared, so Gson accepts a JSON string here but
     * fails with a syntax error if the key holds a JSON object.
     */
    @SerializedName("specifications")
    @Expose
    private String specifications;

    public CategoryModel getCategory() {
        return category;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getDeleteDate() {
        return deleteDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public NameCode getNameCode() {
        return nameCode;
    }

    public Integer getPositionType() {
        return positionType;
    }

    public Product getProduct() {
        return product;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(Object deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCode(NameCode nameCode) {
        this.nameCode = nameCode;
    }

    public void setPositionType(Integer positionType) {
        this.positionType = positionType;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

}
