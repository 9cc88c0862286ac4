package api.input;

import android.inputmethodservice.InputMethodService;

/**
 * 应用自带的输入法
 */
public class TC_IME extends InputMethodService {
}
