package com.taldalix.oriental.Model;

import java.util.List;

public class ToDoDynamicDropDown {

    public List<Dd1> dd1;
    public List<Dd2> dd2;
    public List<Dd3> dd3;

    /**
     * Non-static inner class; creating one by hand needs an enclosing instance.
     */
    public class Dd1{
        public String todo_dynamic_dropdown1;
        public String name;
        public String company_id;
        public String status_id;
        public String created_date;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
    }

    public class Dd2{
        public String todo_dynamic_dropdown2;
        public String name;
        public String company_id;
        public String status_id;
        public String created_date;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
    }

    public class Dd3{
        public String todo_dynamic_dropdown3;
        public String name;
        public String company_id;
        public String status_id;
        public String created_date;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
    }

}
