/*
 * Orders education chain entries newest first by beginDate; the swapped compareValues arguments
 * put null dates last.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.model.healthPassport.EducationChainModel

class EducationChainDescendingComparator : Comparator<EducationChainModel> {
    override fun compare(edu1: EducationChainModel, edu2: EducationChainModel): Int =
        compareValues(edu2.beginDate, edu1.beginDate)

}
