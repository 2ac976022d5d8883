/*
 * Sensitive word record on jb_sensitive_word; it adds nothing to BaseSensitiveWord.
 */
package cn.evdalio.core.model;

import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.model.base.BaseSensitiveWord;

@TableBind(dataSource = "main", table ="jb_sensitive_word", primaryKey = "id", idGenMode = "snowflake")
public class SensitiveWord extends BaseSensitiveWord<SensitiveWord> {
}
