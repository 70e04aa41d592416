package com.torterex.kewuyou.modules.bankInfo;

/**
 * One entry of the downloaded CCB bank file (ccb_bank.txt). Nothing reads its fields yet.
 */
public class CcbBank {
}
