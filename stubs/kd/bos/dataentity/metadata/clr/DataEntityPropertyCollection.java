// Stand-in for the host's property list of an entity type: field name -> kind from the metadata.
package kd.bos.dataentity.metadata.clr;

import java.util.LinkedHashMap;

public class DataEntityPropertyCollection extends LinkedHashMap<String, String> {
}
