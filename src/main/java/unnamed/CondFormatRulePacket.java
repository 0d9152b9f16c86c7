/*
 * Tags a packet as a CF record and translates the program's operator numbers into the comparison
 * codes stored in that record.
 */
package unnamed;

/** The CF record (0x01B1): one rule of a conditional format. */
public class CondFormatRulePacket extends BasePacket {
    public CondFormatRulePacket() {
        type = 0x01B1;
    }

    /**
     * The record's comparison code for an operator (0 between, 1 equal, 2 greater, 3 greater or
     * equal, 4 less, 5 less or equal, 6 none, 7 not between, 8 not equal): 1 between, 2 not
     * between, 3 equal, 4 not equal, 5 greater, 6 less, 7 greater or equal, 8 less or equal, 0 none.
     */
    public static byte typeCode(int operator) {
        switch (operator) {
            case 0: return 1;
            case 1: return 3;
            case 2: return 5;
            case 3: return 7;
            case 4: return 6;
            case 5: return 8;
            case 7: return 2;
            case 8: return 4;
            // Operator 6 and any unknown number give 0; operator 3, greater or equal, gives 7.
            default: return 0;
        }
    }
}
