/*
 * Holds integer request codes and enums whose getIndex turns a constant into an integer.
 * memberType and unitType count from 1, while deliveryType counts from 0. All indices come from
 * declaration order, so inserting or reordering constants changes the numbers.
 */
package ab.damumed.utils;

public class Constant {
    public static final int REQUEST_CALLING_103 = 2;
    public static final int REQUEST_CALLING_OFFER_DOCTOR = 12;
    public static final int REQUEST_CHECKLIST_TEMPLATE = 6;
    public static final int REQUEST_DOCTOR_FILTER = 7;
    public static final int REQUEST_ENTER_PIN = 9;
    public static final int REQUEST_EVENTS_FILTER = 3;
    public static final int REQUEST_HEALTH_INDICATOR_ADD = 4;
    public static final int REQUEST_HEALTH_INDICATOR_ADD_FROM_DYNAMIC = 5;
    public static final int REQUEST_LOGIN = 8;
    public static final int REQUEST_LOGIN_BY_CODE = 10;
    public static final int REQUEST_ORDERS_FILTER = 11;

    public enum memberType {
        Clinic,
        Branch,
        Department,
        Pharmacy,
        Specialist,
        Room,
        Area;

        /**
         * ordinal + 1: Clinic is 1, Area is 7.
         */
        public int getIndex() {
            return this.ordinal() + 1;
        }
    }

    public enum deliveryType {
        None,
        Delivery,
        Pickup;

        /**
         * Plain ordinal: None is 0, Delivery 1, Pickup 2.
         */
        public int getIndex() {
            return this.ordinal();
        }
    }

    public enum unitType {
        Inspection,
        Diagnostic,
        Analysis,
        Procedure,
        Service,
        Operation,
        BedDay,
        Drug,
        Diet,
        Kit,
        Recipe,
        HouseholdDoctorReception;

        public int getIndex() {
            // ordinal + 1: Inspection is 1, HouseholdDoctorReception is 12.
            return this.ordinal() + 1;
        }
    }
}
