package unnamed;

import java.util.ArrayList;

public class PivotStyleInfo {
}
