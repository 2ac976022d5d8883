/*
 * Keeps one sensitive-word matcher in the singleton me and answers search, count and replace calls
 * against it. init builds a new WordsMatch from the word list. It must run before the query
 * methods or reload, because those reuse searchLib. The list comes from the service's enabled
 * words, or from the lines of the words file when the service returns none. Each public method
 * throws while EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE is false, and blank content
 * short-circuits to null, or to false for containsAny.
 */
package cn.evdalio.core.sensitiveword;

import cn.hutool.core.io.FileUtil;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.service.EvdaLioSensitiveWordService;

import com.jfinal.aop.Aop;
import com.jfinal.kit.StrKit;

import java.util.List;
import java.util.stream.Collectors;

import toolgood.words.WordsMatch;
import toolgood.words.WordsSearchResult;

/**
 * 敏感词验证工具类的封装
 *
 */
public class EvdaLioSensitiveWordUtil {
	public static final EvdaLioSensitiveWordUtil me=new EvdaLioSensitiveWordUtil();
	private static final String FILEPATH = "sensitiveword/words.txt";
	private static final String DEFAULT_REPLACE_STR="*";
    private WordsMatch searchLib;
	private int count;
	/**
	 * Resolved through JFinal Aop when the instance me is built, which happens at class load.
	 */
	private EvdaLioSensitiveWordService service=Aop.get(EvdaLioSensitiveWordService.class);
	
	public void init() {
		System.out.println("开始初始化敏感词库");
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法初始化敏感词词库");
		}
		count=0;
		searchLib=new WordsMatch();
		List<String> words=readAllWords();
        // A failure here is only printed, so init still returns normally and count keeps the size
        // of the list just read.
        try {
        	searchLib.SetKeywords(words);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("初始化敏感词库失败");
		}
	}
	
	/**
	 *  得到敏感词库中含有的第一个词   Finds out the match string from content
	 * @param content
	 * @return
	 */
	public String findFirst(String content) {
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库检测功能");
		}
		if(StrKit.isBlank(content)) {
			return null;
		}
		WordsSearchResult result=searchLib.FindFirst(content);
		// Content with no match yields null, not an empty string.
		return result==null?null:result.MatchKeyword;
	}
	
	/**
	 * 得到敏感词库中含有的所有词  Finds out all match strings from content
	 * @param content
	 * @return
	 */
	public List<String> findAllWords(String content){
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库检测功能");
		}
		if(StrKit.isBlank(content)) {
			return null;
		}
		List<WordsSearchResult> results=searchLib.FindAll(content);
		// No match gives null rather than an empty list, so callers must check for null.
		if(results==null||results.size()==0) {
			return null;
		}
		return results.stream().map(r->r.MatchKeyword).collect(Collectors.toList());
	}
	
	/**
	 * 得到敏感词库中含有的所有词及其位置   Finds out all match strings from content
	 * @param content
	 * @return
	 */
	public List<WordsSearchResult> findAll(String content){
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库检测功能");
		}
		if(StrKit.isBlank(content)) {
			return null;
		}
		return searchLib.FindAll(content);
	}
	
	public int getCount() {
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库getCount功能");
		}
		return count;
	}
	
	/**
	 * 是否含有在敏感词库中的内容   Returns true if the content is contains bad words
	 * @param content
	 * @return
	 */
	public boolean containsAny(String content) {
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库检测功能");
		}
		if(StrKit.isBlank(content)) {
			return false;
		}
		return searchLib.ContainsAny(content);
	}
	
	/**
	 * 将content中敏感词库中内容用*替换掉
	 * @param content
	 * @return
	 */
	public String replace(String content) {
		return replace(content, '*');
	}
	
	/**
	 * 将content中敏感词库中内容用指定字符替换掉
	 * @param content
	 * @param replaceStr 用什么替换掉
	 * @return
	 */
	public String replace(String content, char replaceStr) {
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库检测功能");
		}
		if(StrKit.isBlank(content)) {
			return null;
		}
		// Character.isSpaceChar rejects the plain space and other Unicode space separators, such
		// as the no-break space.
		if(Character.isSpaceChar(replaceStr)) {
			throw new RuntimeException("敏感词词库replaceStr 不能为空格");
		}
		return searchLib.Replace(content, replaceStr);
	}
	
	public void reload() {
		System.out.println("开始重新加载敏感词库");
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法使用敏感词词库重新加载功能");
		}
		// Unlike init, reload keeps the existing searchLib and only gives it a new keyword list.
		List<String> words=readAllWords();
		try {
        	searchLib.SetKeywords(words);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("重新加载敏感词库失败");
		}
		
	}
	private List<String> readAllWords() {
		if(!EvdaLioConfig.SENSITIVE_WORD_CHECK_ENABLE) {
			throw new RuntimeException("平台配置参数sensitive_word_check_enable=false 无法读取敏感词词库数据");
		}
		List<String> words=service.getAllEnableWords();
		// Example: an empty database list falls back to the file's lines, so a file with 3 lines
		// makes count 3.
		if(words == null || words.size()==0) {
	        //数据库没数据的话  那么从文件中读取
			words=FileUtil.readUtf8Lines(FILEPATH);
		}
		
		// If no list is obtained, count keeps its previous value.
		if (words != null) {
			count = words.size();
		}
		return words;
	}

}
