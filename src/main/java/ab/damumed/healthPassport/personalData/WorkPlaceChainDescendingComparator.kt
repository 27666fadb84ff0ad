/*
 * Orders workplace chain entries newest first by beginDate; the swapped compareValues arguments
 * put null dates last.
 */
package ab.damumed.healthPassport.personalData

import ab.damumed.model.healthPassport.WorkPlaceChainModel

class WorkPlaceChainDescendingComparator : Comparator<WorkPlaceChainModel> {
    override fun compare(place1: WorkPlaceChainModel, place2: WorkPlaceChainModel): Int =
        compareValues(place2.beginDate, place1.beginDate)

}
