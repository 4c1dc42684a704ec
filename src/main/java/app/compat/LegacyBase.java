package app.compat;

import app.util.CapacityUtil;

/**
 * Declares no members beyond those inherited from CapacityUtil.
 */
public class LegacyBase extends CapacityUtil {
}
