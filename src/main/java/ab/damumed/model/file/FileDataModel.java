/*
 * Holds two integer values that Gson reads from and writes to the JSON keys fileData and fileType;
 * both are boxed Integers, so a key absent from the JSON leaves null rather than zero.
 */
package ab.damumed.model.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FileDataModel {
  @Expose
  @SerializedName("fileData")
  private Integer fileData;

  @Expose
  @SerializedName("fileType")
  private Integer fileType;

  public final Integer getFileData() {
    return fileData;
  }

  public final Integer getFileType() {
    return fileType;
  }

  public final void setFileData(Integer file) {
    this.fileData = file;
  }

  public final void setFileType(Integer fileType) {
    this.fileType = fileType;
  }
}
