package ab.damumed.model.demand

import vb.c_2

/**
 * personId may stay null; nothing here requires it.
 */
data class DemandQueryModel(
    @c_2("personId")
    var personId:Int? = null
)
