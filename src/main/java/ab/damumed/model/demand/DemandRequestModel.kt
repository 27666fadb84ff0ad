package ab.damumed.model.demand

import vb.c_2

/**
 * Neither skip nor take is range-checked here; both may be null.
 */
data class DemandRequestModel(
    @c_2("skip")
    var skip:Int? = null,
    @c_2("take")
    var take:Int? = null,
)
