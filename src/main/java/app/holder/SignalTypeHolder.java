/*
 * Pairs a string id with a SignalType name, both in public fields that callers can reassign.
 */
package app.holder;

import com.soltator.jsonModels.SignalType;

public class SignalTypeHolder {
   public String id;
   public SignalType.Name name;

   public SignalTypeHolder(String id, SignalType.Name signalName) {
      this.id = id;
      this.name = signalName;
   }
}
