/*
 * Extends the JFinal ActiveRecord plugin so that, on start, model classes marked with TableBind in
 * the configured packages are mapped to tables without manual addMapping calls. Each constructor
 * fixes a database name and schema and installs EvdaLioDbProFactory; a blank name or schema falls
 * back to the EvdaLioConfig main values. Callers add packages with addAutoBindPackage before
 * start. start scans those packages and keeps only classes whose TableBind data source equals this
 * plugin's config name. For each kept class it registers the mapping and records the class with
 * this plugin's database name and schema in EvdaLioModelConfig, and only then runs the base start.
 */
package cn.evdalio.core.plugin;

import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.StrUtil;
import cn.evdalio.core.annotation.TableBind;
import cn.evdalio.core.base.config.EvdaLioConfig;
import cn.evdalio.core.db.datasource.EvdaLioDataSourceUtil;
import cn.evdalio.core.db.dbpro.EvdaLioDbProFactory;
import cn.evdalio.core.model.base.EvdaLioBaseModel;
import cn.evdalio.core.model.base.EvdaLioModelConfig;

import com.jfinal.kit.StrKit;
import com.jfinal.log.Log;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.IDataSourceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EvdaLioActiveRecordPlugin extends ActiveRecordPlugin {
    private static final Log LOG = Log.getLog(EvdaLioActiveRecordPlugin.class);
    private List<String> autoBindPackages;
    private String databaseName;
    private String schema;

    public EvdaLioActiveRecordPlugin(IDataSourceProvider dataSourceProvider) {
        super(dataSourceProvider);
        // With no name or schema given, the EvdaLioConfig main database values are used as they
        // stand, and the base plugin picks its own default config name.
        this.databaseName = EvdaLioConfig.MAIN_DB_NAME;
        this.schema = EvdaLioConfig.MAIN_DB_SCHEMA;
        this.autoBindPackages = new ArrayList<>();
        // Every constructor installs EvdaLioDbProFactory, so each config built by this plugin uses
        // it.
        setDbProFactory(new EvdaLioDbProFactory());
    }


    public EvdaLioActiveRecordPlugin(String databaseName, String schema, IDataSourceProvider dataSourceProvider) {
        super(dataSourceProvider);
        // A null, empty or whitespace-only argument falls back to the main value, so passing "" or
        // "  " for databaseName gives MAIN_DB_NAME.
        this.databaseName = StrKit.defaultIfBlank(databaseName, EvdaLioConfig.MAIN_DB_NAME);
        this.schema = StrKit.defaultIfBlank(schema, EvdaLioConfig.MAIN_DB_SCHEMA);
        this.autoBindPackages = new ArrayList<>();
        setDbProFactory(new EvdaLioDbProFactory());
    }

    public EvdaLioActiveRecordPlugin(String configName, String databaseName, String schema, IDataSourceProvider dataSourceProvider) {
        // configName goes to the base plugin and becomes config.getName(), which
        // processOneModelMapping compares with each TableBind data source.
        super(configName, dataSourceProvider);
        this.databaseName = StrKit.defaultIfBlank(databaseName, EvdaLioConfig.MAIN_DB_NAME);
        this.schema = StrKit.defaultIfBlank(schema, EvdaLioConfig.MAIN_DB_SCHEMA);
        this.autoBindPackages = new ArrayList<>();
        setDbProFactory(new EvdaLioDbProFactory());
    }


    public void addAutoBindPackage(String autoBindPackage) {
        if (StrKit.notBlank(autoBindPackage)) {
            // A string with no comma is added as one trimmed package. One with commas is split and
            // each part trimmed, e.g. "a.b, c.d " adds "a.b" and "c.d". Calls accumulate and
            // duplicates are kept, so a package given twice is scanned twice.
            if (autoBindPackage.indexOf(",") == -1) {
                this.autoBindPackages.add(autoBindPackage.trim());
            } else {
                List<String> packages = StrUtil.splitTrim(autoBindPackage, ',');
                if (packages != null && packages.size() > 0) {
                    this.autoBindPackages.addAll(packages);
                }
            }
        }
    }

    @Override
    public boolean start() {
        // The scan runs before super.start() so that the mappings it adds are already registered
        // when the base start builds its tables from them.
        processAutoBindTable();
        return super.start();
    }

    /**
     * 扫描TableBind注解的Model类
     */
    public void processAutoBindTable() {
        // Having no packages is not treated as an error: only a warning is logged, and start still
        // goes on with any mappings added by hand.
        if (autoBindPackages == null || autoBindPackages.size() == 0) {
            String msg = String.format("当前扫描数据源 configName:%s,Model未设置model_package,如果此数据源不使用Model，可忽略此信息。", config.getName());
            LOG.warn(msg);
            return;
        }
        for (String autoBindPackage : autoBindPackages) {
            processAutoBindTable(autoBindPackage);
        }
    }

    private void processAutoBindTable(String autoBindPackage) {
        LOG.debug(String.format("正在扫描%s需要自动绑定数据表映射关系的Model", "包[" + autoBindPackage + "]下"));
        LOG.debug("当前ActiveRecordPlugin:configName=" + config.getName());
        // Hutool scans the package and its subpackages for classes carrying TableBind. A package
        // with no match logs an error and returns, but the remaining packages are still scanned.
        Set<Class<?>> classSet = ClassUtil.scanPackageByAnnotation(autoBindPackage, TableBind.class);
        if (classSet == null || classSet.isEmpty()) {
            LOG.error(String.format("%s没有发现任何需要自动绑定数据表映射关系的Model", "包[" + autoBindPackage + "]下"));
            return;
        }
        classSet.forEach(clazz -> {
            // This is an unchecked cast: every class carrying @TableBind is assumed to extend
            // EvdaLioBaseModel.
            processOneModelMapping((Class<? extends EvdaLioBaseModel<?>>) clazz);

        });
        LOG.debug(String.format("已完成%s的Model自动扫描与绑定", "包[" + autoBindPackage + "]下"));
    }


    private void processOneModelMapping(Class<? extends EvdaLioBaseModel<?>> clazz) {
        TableBind tableBind = clazz.getAnnotation(TableBind.class);
        //数据源不一致，不处理
        if (!tableBind.dataSource().equals(config.getName())) {
            return;
        }
        LOG.debug(String.format("正在处理Model:%s,创建映射关系", clazz.getName()));
        addMapping(tableBind.table(), tableBind.primaryKey(), clazz);
        // Runs once for every model that passes the data source check, each time after that
        // model's mapping has been added.
        EvdaLioDataSourceUtil.me.init();
        //记录映射关系
        EvdaLioModelConfig.me.addConfig(clazz, databaseName, this.schema);
    }


}
