/*
 * Pairs a medicamentName with a list of PharmacyModel entries. The constructor keeps the given
 * list itself, not a copy.
 */
package ab.damumed.model.drugs;

import java.util.ArrayList;

public class DrugsModel {
    public String medicamentName;
    public ArrayList<PharmacyModel> data;

    public DrugsModel(String medicamentName, ArrayList<PharmacyModel> data) {
        this.medicamentName = medicamentName;
        this.data = data;
    }
}
