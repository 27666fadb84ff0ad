/*
 * Captures the generic List<DictionaryModel> type so Gson can deserialize a JSON array into it
 * despite type erasure.
 */
package ab.damumed.orders

import ab.damumed.model.dictionary.DictionaryModel
import com.google.gson.reflect.TypeToken

internal class DictionaryListType : TypeToken<List<DictionaryModel>>()
